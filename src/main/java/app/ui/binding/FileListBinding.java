/*
 * Binds the file-list sheet layout, which the static inflate method creates and checks. inflate
 * looks up sixteen child views by integer id in a fixed order, stops at the first one absent and
 * throws an exception that names it. Thirteen of the found views go to public final fields, while
 * three are only checked for presence. The root must be a ConstraintLayout, which getRoot returns,
 * and the constructor stores its arguments without checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.loadingindicator.LoadingIndicator;
import com.google.android.material.textview.MaterialTextView;

import ink.trantor.android.base.ui.FileListToolBar;
import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper;

public final class FileListBinding implements ViewBinding {
    /**
     * The inflated root, cast from View in inflate; getRoot returns it.
     */
    public final ConstraintLayout rootView;

    public final QuickRecyclerViewWrapper fileList;
    public final FloatingActionButton addButton;
    public final MaterialButton cancelButton;
    public final MaterialTextView messageText;
    public final LottieAnimationView emptyAnimation;
    public final MaterialTextView titleText;
    public final MaterialButton confirmButton;
    public final QuickRecyclerViewWrapper selectionList;
    /**
     * ConstraintLayout Group helpers: a Group's visibility applies to every view it references, so
     * one call shows or hides a whole set.
     */
    public final Group emptyGroup;
    public final Group contentGroup;
    public final LoadingIndicator loadingIndicator;
    public final FileListToolBar toolbar;
    public final AppCompatImageView headerIcon;

    /**
     * inflate follows this parameter order, not the field order, when it builds the binding.
     * Swapping two same-typed parameters, such as the two buttons, the two wrappers or the two
     * text views, would compile and silently cross the fields.
     */
    public FileListBinding(ConstraintLayout rootView, QuickRecyclerViewWrapper fileList,
                            AppCompatImageView headerIcon, FloatingActionButton addButton, FileListToolBar toolbar,
                            Group emptyGroup, Group contentGroup, LoadingIndicator loadingIndicator,
                            LottieAnimationView emptyAnimation, MaterialButton cancelButton,
                            QuickRecyclerViewWrapper selectionList, MaterialButton confirmButton,
                            MaterialTextView titleText, MaterialTextView messageText) {
        this.rootView = rootView;
        this.fileList = fileList;
        this.headerIcon = headerIcon;
        this.addButton = addButton;
        this.toolbar = toolbar;
        this.emptyGroup = emptyGroup;
        this.contentGroup = contentGroup;
        this.loadingIndicator = loadingIndicator;
        this.emptyAnimation = emptyAnimation;
        this.cancelButton = cancelButton;
        this.selectionList = selectionList;
        this.confirmButton = confirmButton;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    public static FileListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Never attaches to parent here: parent only supplies layout params for the root and may
        // be null.
        View root = inflater.inflate(2131492962, parent, false);
        // Tracks the id of the current lookup, so after a break out of the labeled block the throw
        // names the view that was not found. For a layout lacking both the toolbar and the title
        // text, the toolbar is reported because it is looked up first.
        int missingId;
        lookup: {
            missingId = 2131296364;
            QuickRecyclerViewWrapper fileList = ViewBindings.findChildViewById(root, missingId);
            if (fileList == null) {
                break lookup;
            }
            missingId = 2131296369;
            AppCompatImageView headerIcon = ViewBindings.findChildViewById(root, missingId);
            if (headerIcon == null) {
                break lookup;
            }
            // Required by the layout but not kept as a field
            missingId = 2131296476;
            MaterialButtonGroup buttonGroup = ViewBindings.findChildViewById(root, missingId);
            if (buttonGroup == null) {
                break lookup;
            }
            missingId = 2131296626;
            // Like the two lookups marked above, the drag handle is checked for presence only and
            // is not passed to the constructor.
            BottomSheetDragHandleView dragHandle = ViewBindings.findChildViewById(root, missingId);
            if (dragHandle == null) {
                break lookup;
            }
            missingId = 2131296671;
            FloatingActionButton addButton = ViewBindings.findChildViewById(root, missingId);
            if (addButton == null) {
                break lookup;
            }
            missingId = 2131296686;
            FileListToolBar toolbar = ViewBindings.findChildViewById(root, missingId);
            if (toolbar == null) {
                break lookup;
            }
            missingId = 2131296750;
            Group emptyGroup = ViewBindings.findChildViewById(root, missingId);
            if (emptyGroup == null) {
                break lookup;
            }
            missingId = 2131296752;
            Group contentGroup = ViewBindings.findChildViewById(root, missingId);
            if (contentGroup == null) {
                break lookup;
            }
            // Required by the layout but not kept as a field
            missingId = 2131296810;
            LinearLayout contentLayout = ViewBindings.findChildViewById(root, missingId);
            if (contentLayout == null) {
                break lookup;
            }
            missingId = 2131296884;
            LoadingIndicator loadingIndicator = ViewBindings.findChildViewById(root, missingId);
            if (loadingIndicator == null) {
                break lookup;
            }
            missingId = 2131296907;
            LottieAnimationView emptyAnimation = ViewBindings.findChildViewById(root, missingId);
            if (emptyAnimation == null) {
                break lookup;
            }
            missingId = 2131297116;
            MaterialButton cancelButton = ViewBindings.findChildViewById(root, missingId);
            if (cancelButton == null) {
                break lookup;
            }
            missingId = 2131297225;
            QuickRecyclerViewWrapper selectionList = ViewBindings.findChildViewById(root, missingId);
            if (selectionList == null) {
                break lookup;
            }
            missingId = 2131297309;
            MaterialButton confirmButton = ViewBindings.findChildViewById(root, missingId);
            if (confirmButton == null) {
                break lookup;
            }
            missingId = 2131297524;
            MaterialTextView titleText = ViewBindings.findChildViewById(root, missingId);
            if (titleText == null) {
                break lookup;
            }
            missingId = 2131297565;
            MaterialTextView messageText = ViewBindings.findChildViewById(root, missingId);
            if (messageText == null) {
                break lookup;
            }
            // Reached only if all sixteen lookups succeed; the cast throws ClassCastException if
            // the layout's root is not a ConstraintLayout.
            return new FileListBinding((ConstraintLayout) root, fileList, headerIcon, addButton, toolbar,
                    emptyGroup, contentGroup, loadingIndicator, emptyAnimation, cancelButton, selectionList,
                    confirmButton, titleText, messageText);
        }
        // Reached only through a break, so missingId still holds the id that returned null;
        // getResourceName gives its full name for the message.
        String message = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(message));
    }

    @Override
    public View getRoot() {
        return rootView;
    }

}
