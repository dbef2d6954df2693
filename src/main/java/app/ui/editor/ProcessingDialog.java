/*
 * Shows an untitled modal dialog with one message line that neither Back nor an outside tap can
 * close, so the caller must dismiss it.
 */
package app.ui.editor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.braderia.logomaker.R;

public class ProcessingDialog extends Dialog {
    private String message;

    public ProcessingDialog(@NonNull Context context) {
        super(context);
    }

    public ProcessingDialog(@NonNull Context context, String message) {
        super(context);
        Log.d("dialog test","here");
        this.message = message;
    }

    /**
     * Only takes effect before the dialog's first show; onCreate copies the message into the
     * TextView once.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_custom_processing_dialog);
        TextView loading = findViewById(R.id.loading_message);
        loading.setText(message);
        Log.d("dialog test","on create");
        this.setCancelable(false);

        this.setCanceledOnTouchOutside(false);
    }
}
