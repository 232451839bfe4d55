/*
 * Provides a text editing screen that returns the entered text to the caller. start passes the
 * title, hint, maximum length and optional previous content as string parameters, and initView2
 * reads them back. The back action hides the keyboard and closes the screen. Submitting is ignored
 * while the trimmed text is empty. The EditText gets a length filter and a newline filter, and
 * EditStringWatcher is attached before the old content is filled in.
 */
package com.pelsalix.rouge.activity

import android.app.Activity
import android.content.Intent
import android.text.InputFilter
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.util.NavigationHelper
import app.util.Utils
import app.util.ViewHelper
import com.pelsalix.rouge.R
import com.pelsalix.rouge.model.ClientParamBean
import java.util.ArrayList

class EditStringActivity : BaseActivity() {
    companion object Launcher {
        /**
         * maxLength goes into a string template, so a null value is sent as the text "null". Only
         * a parsed value above 0 becomes the limit.
         */
        fun start(context: Activity, requestCode: Int, title: String, hint: String, maxLength: Int?=0,oldContent: String?=null){
            val list=ArrayList<ClientParamBean>()
            list.add(ClientParamBean("title", title))
            list.add(ClientParamBean("hint", hint))
            list.add(ClientParamBean("maxLength", "$maxLength"))
            // A null or empty previous value is left out entirely.
            if(!oldContent.isNullOrEmpty()){
                list.add(ClientParamBean("oldContent", oldContent))
            }
            NavigationHelper.instance.openSchemeForResult(context, requestCode, EditStringActivity::class.java.name, list)
        }
    }

    protected var editText: EditText? = null

    public override fun getLayoutId(): Int?{
        Utils.setStatusBarColor(this, R.color.wy_title_bar2, true)
        return R.layout.wy_activity_edit_string
    }

    public override fun initView2(){

        setupTitleBar(R.id.wy_activity_aes_0, Utils.getIntentString(intent, "title"), null, object : View.OnClickListener {
            override fun onClick(view: View){
                Utils.hideKeyboard(this@EditStringActivity)
                finish()
            }
        })
        val submitView = findViewById<TextView>(R.id.wy_activity_aes_5)
        submitView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View){
                // Blank or whitespace-only input makes the tap do nothing.
                if(ViewHelper.getTrimmedLength(editText)>0){
                    Utils.logDebug(editText?.text.toString())
                    Utils.hideKeyboard(this@EditStringActivity)
                    // The trimmed text is returned as the result Intent's action string.
                    setResult(Activity.RESULT_OK, Intent(ViewHelper.getTrimmedText(editText)))
                    finish()
                }
            }
        })
        val deleteView = findViewById<View>(R.id.wy_activity_aes_3)
        deleteView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View){
                ViewHelper.setEditContent(this@EditStringActivity, editText, null)
            }
        })

        editText=findViewById<EditText>(R.id.wy_activity_aes_2).also {
            it.setHint(Utils.getIntentString(intent, "hint"))
            // For example, "20" gives a 20-character limit. Any value of 0 or below falls back to
            // the wy_max_text_length resource. Newlines are filtered in both cases.
            val maxLength=Utils.getIntValue(Utils.getIntentString(intent, "maxLength"))
            it.filters=
                if(maxLength>0) arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength), ViewHelper.NewlineInputFilter())
                else arrayOf<InputFilter>(InputFilter.LengthFilter(Utils.getIntegerRes(R.integer.wy_max_text_length)), ViewHelper.NewlineInputFilter())
            it.addTextChangedListener(EditStringWatcher(it, this, submitView, deleteView))
        }
        // The previous content is filled in only after the watcher is attached.
        ViewHelper.setEditContent(this, editText, Utils.getIntentString(intent, "oldContent"))
    }

}
