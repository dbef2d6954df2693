/*
 * An activity that only inflates its layout through view binding and sets the binding root as its
 * content; it holds no other state.
 */
package com.example.storymakeralpha.views;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.binding.FragmentSaveBinding;

public class SaveFragment extends AppCompatActivity {

    private FragmentSaveBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

     binding = FragmentSaveBinding.inflate(getLayoutInflater());
     setContentView(binding.getRoot());

    }
}
