/*
 * Screen that greets the user, then closes and hands the caller one of two choices through its
 * activity result. The launching intent must carry extras; its boolean "isNewUser" picks the
 * greeting. The button answers RESULT_OK with result 555, and the "later" text answers
 * RESULT_CANCELED with 666.
 */
package com.cydeno.washbox.startUpScreen

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.cydeno.washbox.R

class setupLocation : AppCompatActivity() {
    var isNewuser : Boolean = false
    // Renamed getter avoids clashing with AppCompatActivity.getDelegate()
    @get:JvmName("getDelegate_2")
    var delegate: callBackSetuplocation? =null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setup_location)

        // The !! throws if the activity was started without extras; a missing key reads as false,
        // giving the returning-user greeting.
        isNewuser = intent.extras!!.getBoolean("isNewUser")
        // The default greeting is set first and overwritten only for new users.
        findViewById<TextView>(R.id.welcomeMsg).text = "Hello nice to see you again"
        if(isNewuser){
            findViewById<TextView>(R.id.welcomeMsg).text = "Hello welcome to washbox"
            isNewuser = false
        }
        findViewById<Button>(R.id.setuplocationBtn).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                var resultIntent= Intent()
                resultIntent.putExtra("result",555)
                // The result must be set before finish() for the caller to receive it.
                setResult(Activity.RESULT_OK,resultIntent)
                finish()

            }})
        findViewById<TextView>(R.id.setuplater).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                val returnIntent = Intent()
                returnIntent.putExtra("result", 666)
                // Pressing back also yields RESULT_CANCELED but with no data, so callers should
                // tell the two apart by the 666 extra.
                setResult(Activity.RESULT_CANCELED, returnIntent)
                finish()
            }
        })

    }

}
