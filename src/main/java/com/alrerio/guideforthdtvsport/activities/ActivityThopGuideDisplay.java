/*
 * Shows one entry of a guide, picked by the position extra from two parallel arrays of title and
 * detail strings, and can read it aloud through the platform text-to-speech engine. The Voice
 * button toggles between speaking and stopping, its caption serving as the record of which state
 * it is in. A wait dialog stays up until the engine reports that the utterance started, finished
 * or failed. The engine is created in onCreate, stopped on pause and shut down on back or destroy,
 * while two more views open ad helper portals.
 */
package com.alrerio.guideforthdtvsport.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alrerio.guideforthdtvsport.R;
import com.alrerio.guideforthdtvsport.admodel.AppnextAds;

import java.util.HashMap;
import java.util.Locale;

public class ActivityThopGuideDisplay extends AppCompatActivity {
    TextToSpeech textToSpeech;
    /**
     * A new dialog is created on each Voice tap that starts speech, and the listener callbacks
     * dismiss whichever one this field holds at that moment.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_display);

        // The title and details arrays are matched by index, so both must keep the same 13 entries
        // in the same order.
        String[] title = {getString(R.string.aa),
                getString(R.string.bb),
                getString(R.string.cc),
                getString(R.string.dd),
                getString(R.string.ee),
                getString(R.string.ff),
                getString(R.string.gg),
                getString(R.string.hh),
                getString(R.string.ii),
                getString(R.string.jj),
                getString(R.string.kk),
                getString(R.string.ll),
                getString(R.string.mm),
        };
        String[] details = {
                getString(R.string.aaa),
                getString(R.string.bbb),
                getString(R.string.ccc),
                getString(R.string.ddd),
                getString(R.string.eee),
                getString(R.string.fff),
                getString(R.string.ggg),
                getString(R.string.hhh),
                getString(R.string.iii),
                getString(R.string.jjj),
                getString(R.string.kkk),
                getString(R.string.lll),
                getString(R.string.mmm),
        };
        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvGuide = findViewById(R.id.tvGuide);
        Button btnVoice = findViewById(R.id.btnVoice);
        // The position defaults to 0 when absent, showing the first entry, and must stay within
        // 0..12 to index both arrays.
        int pos = getIntent().getIntExtra("position", 0);
        tvTitle.setText(getIntent().getStringExtra("title"));
        // For example, position 2 shows the cc title, a blank line, then the ccc details, and this
        // combined text is exactly what gets spoken.
        tvGuide.setText(title[pos] + "\n\n" + details[pos]);

        // The engine starts asynchronously, and onInit switches it to US English unless setup
        // reported ERROR, in which case no language is set.
        textToSpeech = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            public void onInit(int status) {
                if (status != TextToSpeech.ERROR) {
                    textToSpeech.setLanguage(Locale.US);
                }
            }
        });

        btnVoice.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The caption "Stop" means speech is running, so this tap stops the engine and
                // restores "Voice" for the next tap.
                if (btnVoice.getText().toString().equalsIgnoreCase("Stop") && textToSpeech != null) {
                    btnVoice.setText("Voice");
                    textToSpeech.stop();
                } else {
                    progressDialog = new ProgressDialog(ActivityThopGuideDisplay.this);
                    progressDialog.setMessage("Please wait");
                    progressDialog.show();
                    // Every callback dismisses the wait dialog; done and error also reset the
                    // caption so the next tap speaks again. The engine calls these on its own
                    // thread, so the caption is set on the UI thread.
                    textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                        @Override
                        public void onStart(String s) {
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onDone(String s) {
                            progressDialog.dismiss();
                            runOnUiThread(() -> btnVoice.setText("Voice"));
                        }

                        @Override
                        public void onError(String s) {
                            progressDialog.dismiss();
                            runOnUiThread(() -> btnVoice.setText("Voice"));
                        }
                    });
                    HashMap<String, String> params = new HashMap<>();
                    params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID,"");
                    // QUEUE_FLUSH drops anything still queued, so each tap starts reading from the
                    // top, and the map carries the utterance ID key that this speak overload
                    // reads.
                    textToSpeech.speak(tvGuide.getText().toString(), TextToSpeech.QUEUE_FLUSH, params);
                    // Set right after speech is queued; onDone or onError later puts "Voice" back.
                    btnVoice.setText("Stop");
                }
            }
        });
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.cvPlay).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppnextAds.getInstance().openPortalGameZoop(ActivityThopGuideDisplay.this);
            }
        });
        findViewById(R.id.cvQuiz).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AppnextAds.getInstance().openPortal(ActivityThopGuideDisplay.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the engine when the activity is destroyed by any route, as long as it was
        // created.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    /**
     * The engine is stopped on pause, so speech ends once the screen leaves the foreground. It is
     * shut down only when the screen closes, so Voice works again when the screen returns.
     */
    @Override
    protected void onPause() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        super.onPause();
    }
}
