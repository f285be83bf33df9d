package com.microsoft.clarity.q3;

// Binding of layout/item_alphabet, hand-written like the data binding compiler's output.

public abstract class w3 extends androidx.databinding.ViewDataBinding {
    public final android.widget.TextView tvAlphabet;

    protected w3(Object component, android.view.View root, int localFieldCount, android.widget.TextView tvAlphabet) {
        super(component, root, localFieldCount);
        this.tvAlphabet = tvAlphabet;
    }
}
