/*
 * Immutable record of a view, a FriendlyObstructionPurpose, an optional detail reason and the
 * view's class name, all fixed at construction.
 */
package app.viewability;

import android.view.View;

import androidx.annotation.Nullable;

import app.refs.ViewRef;

import com.iab.omid.library.pubnativenet.adsession.FriendlyObstructionPurpose;

public class FriendlyObstruction {

    private final ViewRef viewRef;
    private final FriendlyObstructionPurpose purpose;
    private final String detailReason;
    private final String className;

    public FriendlyObstruction(View view, FriendlyObstructionPurpose purpose, @Nullable String detailReason) {
        this.viewRef = new ViewRef(view);
        // The class name is read while the view is known to be non-null. getCanonicalName gives
        // null for anonymous and local classes.
        this.className = view.getClass().getCanonicalName();
        this.purpose = purpose;
        this.detailReason = detailReason;
    }

    public String getDetailReason() {
        return detailReason;
    }

    public String getClassName() {
        return className;
    }

    public ViewRef getViewRef() {
        return viewRef;
    }

    public FriendlyObstructionPurpose getPurpose() {
        return purpose;
    }

}
