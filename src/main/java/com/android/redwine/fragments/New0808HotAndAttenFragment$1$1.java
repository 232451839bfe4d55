package com.android.redwine.fragments;

class  New0808HotAndAttenFragment$1$1 implements Runnable {

                        final StartPageLoader this$1;

                        New0808HotAndAttenFragment$1$1(
                                StartPageLoader outer)
                        {
                            this$1 = outer;
                        }

                        @Override
                        public void run()
                        {
                            // this$1.fragment is the fragment; this restores its bundled shortcut
                            // icons, the same fallback setIcon uses.
                            this$1.fragment.setOldIcon();
                        }
                    }
