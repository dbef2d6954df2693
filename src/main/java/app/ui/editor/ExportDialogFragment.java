/*
 * Bottom sheet offering JPG, PNG and PDF export, each shown as a thumbnail, and reporting the
 * choice to the host. newInstance puts two bitmaps in the arguments; onCreate reads them back and
 * casts the context to ExportListener. Tapping a thumbnail calls onFormatSelected with its format
 * and dismisses; the back button only dismisses.
 */
package app.ui.editor;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braderia.logomaker.model.ImageFormat;

import app.ui.binding.BottomSheetSaveOptionBinding;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class ExportDialogFragment extends BottomSheetDialogFragment {

    /**
     * The transparent bitmap is shown on the PNG choice; thumb is shown on both JPG and PDF.
     */
    public Bitmap transThumb;
    public Bitmap thumb;
    public ExportListener listener;
    public BottomSheetSaveOptionBinding binding;

    public static ExportDialogFragment newInstance(Bitmap transPngBitmap, Bitmap nonTransPngBitmap) {

        Bundle args = new Bundle();
        ExportDialogFragment fragment = new ExportDialogFragment();
        // Stored as Parcelables in the arguments, so both bitmaps are kept in the saved state
        // along with the arguments.
        args.putParcelable("trans_thumb", transPngBitmap);
        args.putParcelable("thumb", nonTransPngBitmap);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host context must implement ExportListener; otherwise this cast throws
        // ClassCastException when the fragment is created.
        listener = (ExportListener) requireContext();
        if (getArguments() != null) {
            transThumb = getArguments().getParcelable("trans_thumb");
            thumb = getArguments().getParcelable("thumb");
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BottomSheetSaveOptionBinding.inflate(inflater
, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Images are set from fields filled in onCreate, so arguments without the bitmaps leave
        // the holders showing null.
        binding.jpgThumbHolder.setImageBitmap(thumb);
        binding.pngThumbHolder.setImageBitmap(transThumb);
        binding.pdfThumbHolder.setImageBitmap(thumb);


        binding.jpgThumbHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFormatSelected(ImageFormat.JPG);
                dismiss();
            }
        });

        binding.pngThumbHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFormatSelected(ImageFormat.PNG);
                dismiss();
            }
        });

        binding.pdfThumbHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onFormatSelected(ImageFormat.PDF);
                dismiss();
            }
        });

        binding.dialogBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    public interface ExportListener{
        void onFormatSelected(ImageFormat format);
    }


}
