/*
 * A base activity that gives subclasses one reusable progress dialog and alert dialogs with an OK
 * button. It also wires the back button and the page title. These last two need a layout
 * containing backBTN and titlePage.
 */
package com.cydeno.washbox.paymentRes

import android.app.AlertDialog
import android.app.ProgressDialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.cydeno.washbox.R

abstract class basepayment : AppCompatActivity() {
    private var progressDialog: ProgressDialog? = null;
    protected fun showProgressDialog(@StringRes message: Int) {
        // If the dialog is already showing, it returns early and keeps its current message.
        if (progressDialog != null && progressDialog!!.isShowing())
            return;
        // The dialog is created lazily once, then reused for later calls.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(this)
            progressDialog!!.setCancelable(false)
        }
        progressDialog!!.setMessage(
            getString(
                message
            )
        )
        progressDialog!!.show()
    }

    protected fun hideProgressDialog() {
        if (progressDialog == null) {
            return
        }
        // dismiss keeps the reference, so the next showProgressDialog reuses the same dialog.
        progressDialog!!.dismiss()
    }

    protected fun showAlertDialog(message: String) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.ok, null)
            .setCancelable(false)
            .show()
    }

    protected fun showAlertDialog(@StringRes message: Int) {
        showAlertDialog(getString(message))
    }

    /**
     * Must be called after setContentView; otherwise findViewById finds no button and the call
     * throws.
     */
    public fun backClick(){
        findViewById<ImageView>(R.id.backBTN).setOnClickListener(object:View.OnClickListener{
            override fun onClick(p0: View?) {
                onBackPressed()
            }
        });
    }

    public fun setTitile(title:String){
        findViewById<TextView>(R.id.titlePage).setText(title);
    }
}
