/*
 * Gathers the number-guessing screen's views into final fields. Only inflate can build an
 * instance: it inflates the layout with no parent and hands the root to the private constructor.
 * The constructor looks each child up by id through BindingViews.find, and getRoot returns that
 * same FrameLayout to show.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import ink.trantor.coneplayer.R;
import ink.trantor.quickui.quickadapter.QuickRecyclerViewWrapper;

/**
 * Views of the number-guessing game (activity_guess_number): the four slot cards with their digit
 * texts (tvNumber1-4 name the same texts), the result list (recyclerWrapper and resultList name the
 * same list), the twelve pad keys and the celebration animation.
 */
public final class ActivityGuessNumberBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final MaterialCardView slotOneCard, slotTwoCard, slotThreeCard, slotFourCard;
    public final MaterialTextView slotOneText, slotTwoText, slotThreeText, slotFourText;
    public final MaterialTextView tvNumber1, tvNumber2, tvNumber3, tvNumber4;
    public final QuickRecyclerViewWrapper recyclerWrapper, resultList;
    public final MaterialButton deleteCard, resetCard, actionCard, hintCard, keyCard, historyCard, showCard,
            toggleCard, restartCard, shareCard, submitCard, playlistCard;
    public final LottieAnimationView ltCelebrate;

    /**
     * Every lookup happens once, here, so later reads of the fields cost nothing; every field is
     * final and is set before the constructor returns.
     */
    private ActivityGuessNumberBinding(FrameLayout root) {
        rootView = root;
        slotOneCard = BindingViews.find(root, R.id.slotOneCard);
        slotTwoCard = BindingViews.find(root, R.id.slotTwoCard);
        slotThreeCard = BindingViews.find(root, R.id.slotThreeCard);
        slotFourCard = BindingViews.find(root, R.id.slotFourCard);
        // The chained assignment stores one looked-up view in both fields, so slotOneText and
        // tvNumber1 are the same object, and a change made through either shows in the other; the
        // next three lines pair the other slots the same way.
        slotOneText = tvNumber1 = BindingViews.find(root, R.id.slotOneText);
        slotTwoText = tvNumber2 = BindingViews.find(root, R.id.slotTwoText);
        slotThreeText = tvNumber3 = BindingViews.find(root, R.id.slotThreeText);
        slotFourText = tvNumber4 = BindingViews.find(root, R.id.slotFourText);
        // Same aliasing for the result list: recyclerWrapper and resultList both refer to the one
        // view with id resultList.
        recyclerWrapper = resultList = BindingViews.find(root, R.id.resultList);
        deleteCard = BindingViews.find(root, R.id.deleteCard);
        resetCard = BindingViews.find(root, R.id.resetCard);
        actionCard = BindingViews.find(root, R.id.actionCard);
        hintCard = BindingViews.find(root, R.id.hintCard);
        keyCard = BindingViews.find(root, R.id.keyCard);
        historyCard = BindingViews.find(root, R.id.historyCard);
        showCard = BindingViews.find(root, R.id.showCard);
        toggleCard = BindingViews.find(root, R.id.toggleCard);
        restartCard = BindingViews.find(root, R.id.restartCard);
        shareCard = BindingViews.find(root, R.id.shareCard);
        submitCard = BindingViews.find(root, R.id.submitCard);
        playlistCard = BindingViews.find(root, R.id.playlistCard);
        ltCelebrate = BindingViews.find(root, R.id.ltCelebrate);
    }

    public static ActivityGuessNumberBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater creates no layout params from the root's layout_
        // attributes, which leaves them to whatever container later receives the root; the cast
        // fails if the layout root is not a FrameLayout.
        return new ActivityGuessNumberBinding((FrameLayout) inflater.inflate(R.layout.activity_guess_number, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
