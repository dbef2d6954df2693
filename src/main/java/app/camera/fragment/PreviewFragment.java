/*
 * Shows a just-captured bitmap and lets the user retake, confirm or close. Retake only pops the
 * fragment; close pops it and reports onCancel to the listener. Confirm and setImagePath share
 * imagePath and confirmPending: whichever happens second hands the saved path to the listener
 * through notifyImageReady, so confirming before the save finishes still completes once the path
 * arrives.
 */
package app.camera.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.R;
import image.utils.DebouncedClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.IOException;

public class PreviewFragment extends Fragment {
    private Bitmap bitmap;
    private int rotation;
    private PreviewListener listener;
    private ImageView previewImage;
    private TextView retakeText, confirmText;
    private Button closeButton;
    /**
     * Stays null until setImagePath runs; notifyImageReady does nothing while it is null or empty.
     */
    private String imagePath;
    /**
     * Set by a confirm tap so that a path arriving later through setImagePath finishes the
     * confirmation.
     */
    private boolean confirmPending = false;

    /**
     * Reads the EXIF orientation of the file at imagePath and rotates the bitmap by 90, 180 or 270
     * degrees to match; any other tag value, including mirrored ones, returns the bitmap
     * unchanged, and an unreadable file returns null.
     */
    public static Bitmap correctOrientation(String imagePath, Bitmap bitmap) {
        Bitmap reversePicture = null;
        try {
            ExifInterface ei = new ExifInterface(imagePath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:

                    reversePicture = rotateBitmap(bitmap, 90, false);

                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    reversePicture = rotateBitmap(bitmap, 180, false);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    reversePicture = rotateBitmap(bitmap, 270, false);
                    break;
                default:
                    reversePicture = bitmap;


            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return reversePicture;

    }

    /**
     * The imagePath argument is not stored; the path is set later through setImagePath.
     */
    public static PreviewFragment newInstance(String imagePath, Bitmap bitmap, int rotation, PreviewListener listener) {
        PreviewFragment fragment = new PreviewFragment();
        fragment.bitmap = bitmap;
        fragment.listener = listener;
        fragment.rotation = rotation;
        return fragment;
    }

    private void bindViews(View rootView) {
        previewImage = rootView.findViewById(R.id.preview);
        retakeText = rootView.findViewById(R.id.retake);
        // Retake only pops this preview and tells the listener nothing, leaving the camera ready
        // for another shot.
        retakeText.setOnClickListener(this::onCancelClick);
        confirmText = rootView.findViewById(R.id.confirm);
        confirmText.setOnClickListener(this::onConfirmClick);
        closeButton = rootView.findViewById(R.id.back_button);
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) {
                    // The back press pops this preview before the listener hears of the cancel.
                    getActivity().onBackPressed();
                    listener.onCancel();
                }

            }
        });
    }

    private void notifyImageReady() {
        if (imagePath == null || imagePath.isEmpty()) return;
        Log.d("jordan: ", imagePath);
        if (listener != null) {
            // The listener gets the path before the back press pops this preview off the stack.
            listener.onImageSelected(imagePath);
            getActivity().onBackPressed();
        }
    }

    private void onCancelClick(View view) {
        getActivity().onBackPressed();
    }

    // The image may still be saving; setImagePath finishes the confirmation once the path arrives
    private void onConfirmClick(View view) {
        // With no listener a confirm tap is ignored entirely and confirmPending stays false.
        if (listener != null) {
            confirmPending = true;
            notifyImageReady();
        }
    }

    /**
     * Same transform as CameraFragment.rotateBitmap: rotate, then mirror, with the output sized to
     * the rotated bounds.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float angle, boolean flipHorizontal) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        if (flipHorizontal) {
            matrix.postScale(-1f, 1f);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void loadPreview() {
        int rotation = this.rotation;
        // Waits for the first layout pass so the view has a measured size, then has Glide load the
        // same bitmap sized to that width and height; the listener removes itself so this happens
        // only once.
        previewImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Glide.with(PreviewFragment.this)
                        .applyDefaultRequestOptions(new RequestOptions()
                                .override(previewImage.getWidth(), previewImage.getHeight()))
                        .load(bitmap)
                        .into(previewImage);
                previewImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Shows the bitmap right away, before layout, so the view is not empty while waiting for
        // the Glide load.
        previewImage.setImageBitmap(bitmap);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.preview_fragment, container, false);
        // bindViews must come first because loadPreview uses previewImage.
        bindViews(rootView);
        loadPreview();
        return rootView;
    }

    /**
     * In this flow it is called on the main thread once the image is saved; if confirm was already
     * tapped this completes it, otherwise the path waits for the next confirm tap.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
        if (confirmPending) {
            Log.d("jordan not: ", imagePath);
            notifyImageReady();
        }
    }


    public interface PreviewListener {
        void onImageSelected(String uri);

        void onCancel();
    }

}
