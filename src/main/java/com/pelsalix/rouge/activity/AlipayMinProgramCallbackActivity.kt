/*
 * Finishes as soon as it is created, so it never shows a screen.
 */
package com.pelsalix.rouge.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class AlipayMinProgramCallbackActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        finish()
    }
}
