package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Frame that holds exactly one view in place of it. Its save and restore hooks skip the child, so
 * the child's state is neither saved nor restored through this frame.
 */
final class ViewWrapper extends FrameLayout {
    private ViewWrapper(Context context) {
        super(context);
    }

    /**
     * The frame takes over the view's layout params so it fits where the view was. The view then
     * fills the frame and must not already have a parent, or addView throws.
     */
    static ViewGroup wrapInFrame(View view) {
        ViewGroup viewGroup = new ViewWrapper(view.getContext());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            viewGroup.setLayoutParams(layoutParams);
        }
        view.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewGroup.addView(view);
        return viewGroup;
    }

    // Only this container's own state is restored, not that of the wrapped child.
    @Override
    protected final void dispatchRestoreInstanceState(SparseArray<Parcelable> sparseArray) {
        this.dispatchThawSelfOnly(sparseArray);
    }

    // Only this container's own state is saved, not that of the wrapped child.
    @Override
    protected final void dispatchSaveInstanceState(SparseArray<Parcelable> sparseArray) {
        this.dispatchFreezeSelfOnly(sparseArray);
    }
}
