/*
 * Inflates the upgrade sheet's layout against its parent and keeps the buy button, so callers
 * reach it directly.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.prilavex.swissclock.R;

/**
 * Binding of layout/purchase.xml, the upgrade sheet: the buy button that shows the price.
 */
public final class PurchaseBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton buyButton;

    public PurchaseBinding(LinearLayout rootView, MaterialButton buyButton) {
        this.rootView = rootView;
        this.buyButton = buyButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static PurchaseBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The parent gives the root its layout parameters, while attachToRoot false leaves adding
        // the view to the caller. buyButton is found with findViewById and not checked, so a
        // layout without that id leaves the field null.
        View root = inflater.inflate(R.layout.purchase, parent, false);
        return new PurchaseBinding((LinearLayout) root, root.findViewById(R.id.buyButton));
    }
}
