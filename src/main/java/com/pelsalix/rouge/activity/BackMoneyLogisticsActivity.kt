/*
 * Shows refund progress as a list. start copies only refund_schedule into a new
 * OrderInfoGroupInfoM and passes it as JSON in the "refundSchedule" parameter, along with a
 * "login" parameter. initView2 parses that JSON back and feeds the schedule to
 * BackMoneyLogisticsAdapter.
 */
package com.pelsalix.rouge.activity

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BackMoneyLogisticsAdapter
import app.util.JsonUtils
import app.util.NavigationHelper
import app.util.Utils
import app.util.ViewHelper
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ClientParamBean
import com.pelsalix.rouge.model.OrderInfoGroupInfoM

class BackMoneyLogisticsActivity : BaseActivity() {

    override fun getLayoutId(): Int? {
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)

        return R.layout.wy_activity_back_money_logistics
    }

    override fun initView2() {
        // If the JSON is missing or cannot be parsed to a model, list is null and the empty layout
        // is shown.
        val m = JsonUtils.fromJson2(Utils.getIntentString(intent, "refundSchedule"), OrderInfoGroupInfoM::class.java)
        val list = m?.refund_schedule

        setupTitleBar(R.id.wy_activity_bml_0, "退款进度", "#ffffff")
        val adapter = BackMoneyLogisticsAdapter()
        val recyclerView = findViewById<RecyclerView>(R.id.wy_activity_bml_1)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter

        // A null or empty schedule clears the list padding and shows the empty layout; setList
        // still runs with that value.
        if (list.isNullOrEmpty()) {
            recyclerView?.setPadding(0, 0, 0, 0)
            ViewHelper.setEmptyLayout(adapter, R.drawable.wy_empty_11, "暂无进度")
        }
        adapter.setList(list)
    }

    companion object {
        fun start(context: Context, m: OrderInfoGroupInfoM?) {
            val list = mutableListOf<ClientParamBean>()
            list.add(ClientParamBean("login"))
            // Only the schedule is carried over; a null m yields a null schedule and thus the
            // empty layout.
            list.add(ClientParamBean("refundSchedule", JsonUtils.toJson2(OrderInfoGroupInfoM(refund_schedule = m?.refund_schedule))))

            NavigationHelper.openScheme(context, "com.pelsalix.rouge.activity.BackMoneyLogisticsActivity", list)
        }
    }
}
