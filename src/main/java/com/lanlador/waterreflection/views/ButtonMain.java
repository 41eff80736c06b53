package com.lanlador.waterreflection.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/** Its icon, a rotate drawable above the text, turns with the reflection. */
public class ButtonMain extends Button {

    public ButtonMain(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int degrees) {
        Drawable icon = getCompoundDrawables()[1];
        if (icon != null) icon.setLevel(degrees * 10000 / 360);
    }
}
