/*
 * Sends the typed feedback as a plain-text ACTION_SEND with a subject, through a chooser, and then
 * closes. Blank input shows a toast and keeps the screen open.
 */
package com.teltenex.calculator.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.Calculators.prevow.R;

/**
 * 意见反馈：把填写的内容交给邮件或分享应用
 */
public class FeedBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        final EditText feedbackText = (EditText) findViewById(R.id.feedback_text);
        findViewById(R.id.feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so text made only of spaces or newlines counts as empty.
                String text = feedbackText.getText().toString().trim();
                if (text.length() == 0) {
                    Toast.makeText(FeedBackActivity.this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_title));
                send.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(Intent.createChooser(send, getString(R.string.feedback_send)));
                // Closing right after the chooser starts leaves the chooser and the chosen app on
                // top. Going back from them skips this form.
                finish();
            }
        });
    }
}
