/*
 * Binds shopping-cart goods into rows, each with a selection checkbox, a quantity editor with plus
 * and minus buttons, and a delete button revealed by swiping. convert fills in the name, price and
 * enabled state from each item's status and the adapter-wide showck and addable flags, and
 * attaches a TextWatcher that clamps typed quantities. onBindViewHolder calls convert through
 * super and then adds the swipe, delete-confirmation, row-click and plus/minus handlers. Check and
 * quantity changes are written straight into the bean and reported through the ShopCarEditListener
 * given to setListener. The positions whose delete button is open are kept in list, so recycled
 * rows are scrolled back to the matching offset.
 */
package com.android.redwine.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.redwine.R;
import com.android.redwine.beans.ShopCarGoodsBean;
import com.android.redwine.utils.AutoFindId;
import com.android.redwine.utils.FindId;
import com.android.redwine.utils.G;
import com.android.redwine.utils.NoDoubleClickListener;
import com.android.redwine.utils.RUtils;
import com.android.redwine.utils.ShopCarEditListener;
import com.android.redwine.utils.Utils;
import com.android.redwine.utils.newutils.MDialogUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.module.LoadMoreModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Purpose:购物车页面的商品列表适配器
 */

public class ShopCarAdapter extends BaseQuickAdapter<ShopCarGoodsBean, ShopCarAdapter.ViewHolder> implements LoadMoreModule {

    /**
     * Receives check, quantity, delete, remove and row-click events; most calls to it are guarded
     * by a null check.
     */
    ShopCarEditListener listener;
    /**
     * Controls checkbox visibility, and typed quantity changes are reported as "update" only while
     * it is true.
     */
    boolean showck = true;
    boolean addable = true;

    /**
     * When false, the swipe touch handler consumes the touch, so the row cannot be scrolled open
     * by hand.
     */
    boolean isShowDelete; //是否显示侧滑
    /**
     * Screen width read once at construction; ll_shop gets this width so the delete button sits
     * just past the right edge of the horizontal scroll.
     */
    int width;  //手机宽度
    /**
     * Adapter positions whose delete button is currently swiped open, stored as boxed Integers.
     */
    List<Integer> list = new ArrayList<>();

    Context context;

    public ShopCarAdapter(Context context, boolean isShowDelete) {
        super(R.layout.shop_cart_goods);
        this.isShowDelete = isShowDelete;
        this.context = context;
        width = Utils.getWindowScreenWidth(context);
    }


    @Override
    protected void convert(final ViewHolder holder, final ShopCarGoodsBean item) {

        // Status 1 shows plain text; any other status wraps the name in grey HTML colour markup.
        holder.setText(R.id.tv_name, item.getStatus() == 1 ? item.getGoodsname() : Html.fromHtml(G.getHtmlColor(item.getGoodsname(), RUtils.getColor(context, R.color.font_grey))));
        if (item.getSelf_package() != null) {

            holder.setText(R.id.tv_price, item.getStatus() == 1 ? "¥ " + item.getSelf_package().getPrice() : Html.fromHtml(G.getHtmlBigColor("¥ " + item.getSelf_package().getPrice(), RUtils.getColor(context, R.color.font_grey))));
            holder.setText(R.id.tv_title, item.getStatus() == 1 ? item.getSelf_package().getPackname() : Html.fromHtml(G.getHtmlBigColor(item.getSelf_package().getPackname(), RUtils.getColor(context, R.color.font_grey))));
            // For packaged goods the package price is copied into the bean's own price, so later
            // readers of getPrice see the package price.
            item.setPrice(item.getSelf_package().getPrice());
        } else {
            holder.setText(R.id.tv_price, item.getStatus() == 1 ? "¥ " + item.getPrice() : Html.fromHtml(G.getHtmlBigColor("¥ " + item.getPrice(), RUtils.getColor(context, R.color.font_grey))));
        }

        ImageView ivIcon = holder.getView(R.id.iv_icon);
        Glide.with(holder.itemView.getContext()).load(item.getImage()).into(ivIcon);


        final CheckBox checkBox = holder.getView(R.id.check_box);
        // The listener is cleared before setChecked, so restoring a recycled checkbox does not
        // fire the previous item's listener and overwrite that item's bean.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isChecked());
        if (showck) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setChecked(isChecked);

                if (listener != null) {
                    listener.onGoodsChecked(isChecked, item);
                }
            }
        });

        final EditText etNums = holder.getView(R.id.tv_nums);
        TextView tvNotice = holder.getView(R.id.tv_notice);
        // The checkbox enabled state set here depends only on status, and later code relies on it
        // as a status test.
        if (item.getStatus() != 1) {
            checkBox.setEnabled(false);
            holder.itemView.setEnabled(false);
            etNums.setEnabled(false);
            holder.getView(R.id.add_btn).setClickable(false);
            holder.getView(R.id.min_btn).setClickable(false);
            tvNotice.setVisibility(View.VISIBLE);
        } else {
            checkBox.setEnabled(true);
            holder.itemView.setEnabled(true);
            etNums.setEnabled(true);
            holder.getView(R.id.add_btn).setClickable(true);
            holder.getView(R.id.min_btn).setClickable(true);
            tvNotice.setVisibility(View.GONE);
        }

        // Runs after the status block, so addable alone decides whether the quantity field is
        // enabled, whatever the status.
        if (addable) {
            etNums.setEnabled(true);
            holder.getView(R.id.add_btn).setClickable(true);
            holder.getView(R.id.min_btn).setClickable(true);
        } else {
            etNums.setEnabled(false);
            holder.getView(R.id.add_btn).setClickable(false);
            holder.getView(R.id.min_btn).setClickable(false);
        }

        // This branch covers rows whose status is not 1: the old watcher is removed before setText
        // so the restored count does not trigger it, and the price is replaced by red "价格保密" text.
        if (!checkBox.isEnabled()) {
            if (etNums.getTag() instanceof TextWatcher) {
                etNums.removeTextChangedListener((TextWatcher) etNums.getTag());
            }
            etNums.setText("" + item.getBuynums());
            holder.setText(R.id.tv_price, Html.fromHtml(G.getHtmlColor("价格保密", RUtils.getColor(context, R.color.font_red))));
            etNums.setFocusable(false);
            holder.getView(R.id.add_btn).setClickable(false);
            holder.getView(R.id.min_btn).setClickable(false);

        } else {
            etNums.setFocusable(true);
            holder.getView(R.id.add_btn).setClickable(true);
            holder.getView(R.id.min_btn).setClickable(true);

            // Always true here, because the checkbox is enabled only when status is 1.
            if (item.getStatus() == 1) {
                //复用的输入框上可能还挂着旧的监听，先移除
                if (etNums.getTag() instanceof TextWatcher) {
                    etNums.removeTextChangedListener((TextWatcher) etNums.getTag());
                }
                etNums.setText("" + item.getBuynums());
                // The new watcher is also tagged on the EditText at the end, so the next bind of
                // this recycled view can find it and detach it.
                textWatcher = new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start, int before,
                                               int count) {

                    }

                    public void beforeTextChanged(CharSequence s, int start, int count,
                                                   int after) {

                        // Records the quantity before each edit in beforeText, one adapter field
                        // shared by all rows, which works because the before and after callbacks
                        // of a single edit run back to back.
                        if (s != null && !"".equals(s) && !"".equals(s.toString())) {
                            beforeText = Integer.parseInt(s.toString());
                        }


                    }

                    public void afterTextChanged(Editable s) {

                        // An empty field is reset to "1"; that setText runs this watcher again
                        // with "1".
                        if (s == null || "".equals(s) || "".equals(s.toString())) {
                            etNums.setText("1");
                            return;
                        }
                        int afterText = Integer.parseInt(s.toString());
                        // An unchanged value returns early, which also ends the re-entry caused by
                        // the setText calls below once they write back the same number.
                        if (afterText == beforeText) {
                            /*修改数量与原来一致*/
                            return;
                        }
                        // Example with a maximum of 10: typing 12 shows a toast and sets both the
                        // bean and the field to 10; that setText runs the watcher again, which
                        // stores 10 through the else branch.
                        if (afterText > Utils.getGoodsMaxBuy(item)) {

                            G.toast(holder.itemView.getContext(), "最多购买" + Utils.getGoodsMaxBuy(item) + "件");
                            item.setBuynums(Utils.getGoodsMaxBuy(item));
                            etNums.setText("" + Utils.getGoodsMaxBuy(item));
                        } else if (afterText <= 0 || s == null || "".equals(s) || "".equals(s.toString())) {
                            G.toast(holder.itemView.getContext(), "购买数量不能为0");
                            etNums.setText("1");
                            item.setBuynums(1);
                        } else {
                            item.setBuynums(afterText);
                        }
                        // Programmatic setText moves the cursor to the start, so it is placed
                        // after the last digit again.
                        if (!G.isEmpty(etNums)) {
                            int length = etNums.getText().toString().trim().length();
                            etNums.setSelection(length);
                        }
                        // An update is reported only while checkboxes are shown and editing is
                        // allowed; the position is read at callback time from the holder.
                        if (listener != null && showck && addable) {
                            listener.onGoodsAdd(item, "update", holder.getAdapterPosition(), etNums);
                        }
                    }
                };
                etNums.addTextChangedListener(textWatcher);
                etNums.setTag(textWatcher);
            }
        }
    }

    /**
     * Holds the last value seen in beforeTextChanged by any row's watcher.
     */
    int beforeText;

    private TextWatcher textWatcher;

    /**
     * Builds a new list of the beans whose checked flag is set, in adapter order; the flag is
     * written by the checkbox listener, and the list is empty when nothing is checked.
     */
    public List<ShopCarGoodsBean> getCheckedGoods() {
        List<ShopCarGoodsBean> checkedGoods = new ArrayList<>();
        for (ShopCarGoodsBean goods : getData()) {
            if (goods.isChecked()) {
                checkedGoods.add(goods);
            }
        }
        return checkedGoods;
    }

    /**
     * Rebinds every row, so convert applies the new flag to each quantity field.
     */
    public void setAddable(boolean addable) {
        this.addable = addable;
        notifyDataSetChanged();
    }

    public void setListener(ShopCarEditListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every row so checkbox visibility follows the new flag.
     */
    public void setShowck(boolean showck) {
        this.showck = showck;
        notifyDataSetChanged();
    }

    private int goodsId;

    /**
     * The annotated fields are filled by AutoFindId when the holder is constructed;
     * onBindViewHolder reads delete, hsv, llShop, li_click and tvNums from them.
     */
    static class ViewHolder extends BaseViewHolder {
        @FindId(R.id.iv_icon)
        ImageView ivIcon;
        @FindId(R.id.tv_name)
        TextView tvName;
        @FindId(R.id.tv_paimainums)
        TextView tvPaimainums;
        @FindId(R.id.tv_price)
        TextView tvPrice;
        @FindId(R.id.tv_oldprice)
        TextView tvOldprice;
        @FindId(R.id.delete)
        TextView delete;
        @FindId(R.id.tv_nums)
        EditText tvNums;
        @FindId(R.id.add_btn)
        ImageView addBtn;
        @FindId(R.id.min_btn)
        ImageView minBtn;
        @FindId(R.id.ll_nums)
        RelativeLayout llNums;
        @FindId(R.id.hsv)
        HorizontalScrollView hsv;
        @FindId(R.id.ll_shop)
        LinearLayout llShop;
        @FindId(R.id.li_click)
        LinearLayout li_click;
        @FindId(R.id.tv_title)
        TextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            AutoFindId.findIdByView(this, itemView);
        }


    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // super runs convert first, so the status-driven enabled state is already set when the
        // plus/minus condition below reads it.
        super.onBindViewHolder(holder, position);
        final ShopCarGoodsBean item = getItem(position);
        // A recycled view may carry another row's scroll offset, so the offset is reset from list
        // on every bind.
        if (list.contains(position)) {
            holder.itemView.scrollTo(holder.delete.getWidth(), 0);
        } else {
            holder.itemView.scrollTo(0, 0);
        }
        holder.llShop.getLayoutParams().width = width; //宽度
        holder.hsv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    int scrollX = holder.hsv.getScrollX();
                    int width = holder.delete.getWidth();
                    // Snaps to the nearer end: with a 200px delete button, releasing at scrollX
                    // 120 (at least 100) opens the row fully and records its position, while
                    // releasing at 80 closes it.
                    if (scrollX >= width / 2) {
                        //展开删除按钮
                        holder.itemView.scrollTo(width, 0);
                        if (!list.contains(position)) {
                            list.add(position);
                        }
                    } else {
                        holder.itemView.scrollTo(0, 0);
                        if (list.contains(position)) {
                            list.remove(Integer.valueOf(position));
                        }
                    }
                }
                // Returning true consumes the event, so the HorizontalScrollView cannot scroll
                // when isShowDelete is false.
                return !isShowDelete;
            }
        });
        //添加点击事件
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first Runnable runs on confirm: it closes the row and reports true. The
                // second runs on cancel: it keeps the row open and reports false.
                MDialogUtils.showDialog(context, "提示", "确定要删除这种商品吗？", new Runnable() {
                    @Override
                    public void run() {
                        holder.itemView.scrollTo(0, 0);
                        listener.onDeleteShopCarGoods(item, true);
                        if (list.contains(position)) {
                            list.remove(Integer.valueOf(position));
                        }

                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        holder.itemView.scrollTo(holder.delete.getWidth(), 0);
                        listener.onDeleteShopCarGoods(item, false);
                        if (list.contains(position + "")) {
                            list.remove(position + "");
                        }
                    }
                });

            }

        });

        // Row taps go to the listener as an item click.
        holder.li_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });

        //设置加减按钮的监听事件
        if (holder.getView(R.id.check_box).isEnabled() && item.getStatus() == 1) {

            // Example: the field shows "3" with a maximum of 10, so "reduce" is reported and the
            // field becomes "2". That text change also runs the watcher, which stores 2 and may
            // report an "update". Going from "1" to 0 calls onRemoveToast instead of changing the
            // count.
            holder.getView(R.id.min_btn).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    int nums = Integer.parseInt(holder.tvNums.getText().toString()) - 1;
                    if (nums == 0) {
                        if (listener != null) {
                            listener.onRemoveToast(item);
                        }
                    } else {
                        if (listener != null) {
                            listener.onGoodsAdd(item, "reduce", position, holder.tvNums);
                        }
                        if (nums > Utils.getGoodsMaxBuy(item)) {
                            holder.setText(R.id.tv_nums, "" + Utils.getGoodsMaxBuy(item));
                            item.setBuynums(Utils.getGoodsMaxBuy(item));
                        } else {
                            holder.setText(R.id.tv_nums, String.valueOf(nums));
                        }
                    }
                }
            });

            // Below the maximum this reports "add" and shows nums + 1, which the watcher then
            // stores; at the maximum it pins the bean and field to the maximum and shows a toast.
            holder.getView(R.id.add_btn).setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    int nums = Integer.parseInt(holder.tvNums.getText().toString());
                    if (nums < Utils.getGoodsMaxBuy(item)) {
                        if (listener != null) {
                            listener.onGoodsAdd(item, "add", position, holder.tvNums);
                        }
                        holder.setText(R.id.tv_nums, "" + (nums + 1));
                    } else {
                        item.setBuynums(Utils.getGoodsMaxBuy(item));
                        holder.setText(R.id.tv_nums, "" + Utils.getGoodsMaxBuy(item));
                        G.toast(holder.itemView.getContext(), "当前最多购买" + Utils.getGoodsMaxBuy(item) + "件");
                    }
                }
            });

        }
    }


}
