package app.dialog

import android.view.View
import app.adapter.AppointmentTimeAdapter
import g.d.a.c.a.b
import g.d.a.c.a.f.d_2

class ItemPositionClick(
    private val timeAdapter: AppointmentTimeAdapter
) : d_2 {
    override fun a(adapter: b<*, *>, view: View, position: Int) {
        timeAdapter.selectedPosition = position
        // A full refresh redraws both the previously selected row and the new one.
        timeAdapter.notifyDataSetChanged()
    }
}
