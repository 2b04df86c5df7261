package com.ixritro.cropimage;

import androidx.appcompat.app.AppCompatActivity;

// SKELETON: issue 4 fills this in.
public final class CropImage extends AppCompatActivity {
}
