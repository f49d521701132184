/*
 * Inflates the AI story layout and hands its ten child views to the constructor in one call,
 * keeping them in final fields. The root must be a LinearLayout for the cast; each child is found
 * with findViewById and passed straight through, its type taken from the matching constructor
 * parameter.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import ink.trantor.coneplayer.R;
import viewbinding.ItemViewBinding;

/**
 * Views of the AI song story sheet (fragment_ai_story, app.ai.AudioStoryFragment): the song title,
 * the loading line, the AI's interpretation with its two buttons, and the story behind the song.
 */
public final class FragmentAiStoryBinding implements ItemViewBinding {
    public final LinearLayout root;

    public final MaterialTextView titleText;
    public final LinearLayout loadingGroup;
    public final LinearLayout aiAnswerGroup;
    public final MaterialTextView answerText;
    public final LinearLayout aiAnswerButtonGroup;
    /**
     * actionButton holds the view with id R.id.ai_story_regenerate, and generateButton the one
     * with R.id.ai_story_generate.
     */
    public final MaterialButton actionButton;
    public final MaterialButton generateButton;
    public final LinearLayout aiStoryGroup;
    public final MaterialTextView loadingText;
    public final MaterialTextView storyTextView;

    public FragmentAiStoryBinding(LinearLayout root, MaterialTextView titleText, LinearLayout loadingGroup,
                                  LinearLayout aiAnswerGroup, MaterialTextView answerText, LinearLayout aiAnswerButtonGroup,
                                  MaterialButton actionButton, MaterialButton generateButton, LinearLayout aiStoryGroup,
                                  MaterialTextView loadingText, MaterialTextView storyTextView) {
        this.root = root;
        this.titleText = titleText;
        this.loadingGroup = loadingGroup;
        this.aiAnswerGroup = aiAnswerGroup;
        this.answerText = answerText;
        this.aiAnswerButtonGroup = aiAnswerButtonGroup;
        this.actionButton = actionButton;
        this.generateButton = generateButton;
        this.aiStoryGroup = aiStoryGroup;
        this.loadingText = loadingText;
        this.storyTextView = storyTextView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Argument order must follow the constructor: title, loading group, answer group, answer,
     * answer buttons, regenerate, generate, story group, loading text, story. Swapping two views
     * of the same type gives a wrong binding with no error, while swapping types throws
     * ClassCastException.
     */
    public static FragmentAiStoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.fragment_ai_story, parent, false);
        // The inflater is told not to attach, so the view is added here only when attach is true,
        // and parent must then be non-null.
        if (attach) {
            parent.addView(view);
        }
        return new FragmentAiStoryBinding((LinearLayout) view, view.findViewById(R.id.ai_story_title),
                view.findViewById(R.id.ai_story_loading_group), view.findViewById(R.id.ai_story_answer_group),
                view.findViewById(R.id.ai_story_answer), view.findViewById(R.id.ai_story_answer_buttons),
                view.findViewById(R.id.ai_story_regenerate), view.findViewById(R.id.ai_story_generate),
                view.findViewById(R.id.ai_story_story_group), view.findViewById(R.id.ai_story_loading_text),
                view.findViewById(R.id.ai_story_story));
    }
}
