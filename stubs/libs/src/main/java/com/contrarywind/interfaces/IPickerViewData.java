// Stand-in for WheelView's IPickerViewData (an item that gives its own wheel text).
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
