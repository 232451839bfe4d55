/*
 * An empty observable model that adds nothing to BaseObservable.
 */
package com.pelsalix.rouge.databind

import androidx.databinding.BaseObservable

class DemoObs : BaseObservable() {}
