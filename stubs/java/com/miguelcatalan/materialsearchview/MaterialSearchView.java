// Stand-in for MaterialSearchView (com.miguelcatalan.materialsearchview): a search field with a back
// and a clear button, built in code, that opens and closes and reports its text and submits.
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

public class MaterialSearchView extends FrameLayout {
    private final LinearLayout searchLayout;
    private final EditText editText;
    private boolean open;
    private boolean clearingFocus;
    private String lastDeliveredText;
    private OnQueryTextListener queryListener;
    private SearchViewListener searchViewListener;
    private OnBackButtonClickListener backListener;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes reach only FrameLayout. The library reads its own search view attributes,
     * such as the hint, text colours, background and icons, and inflates its own layout. This stub
     * reads none of those attributes and builds a plain back button, text field and clear button
     * in code.
     */
    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        searchLayout = new LinearLayout(context);
        searchLayout.setGravity(Gravity.CENTER_VERTICAL);
        searchLayout.setBackgroundColor(Color.WHITE);
        searchLayout.setClickable(true);
        searchLayout.setVisibility(GONE);

        ImageButton back = new ImageButton(context);
        back.setImageResource(android.R.drawable.ic_menu_revert);
        back.setOnClickListener(v -> {
            if (backListener != null) backListener.onBackButtonClick();
            else closeSearch();
        });
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (queryListener != null && !TextUtils.equals(text, lastDeliveredText)) {
                    queryListener.onQueryTextChange(text);
                }
                lastDeliveredText = text;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) submit();
            return true;
        });
        ImageButton clear = new ImageButton(context);
        clear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clear.setOnClickListener(v -> editText.setText(""));

        searchLayout.addView(back);
        searchLayout.addView(editText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        searchLayout.addView(clear);
        addView(searchLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showSearch() {
        showSearch(true);
    }

    /** Opens the field, emptied and focused with the keyboard up; the animation is instant. */
    public void showSearch(boolean animate) {
        if (open) return;
        editText.setText("");
        searchLayout.setVisibility(VISIBLE);
        editText.requestFocus();
        inputMethodManager().showSoftInput(editText, 0);
        open = true;
        if (searchViewListener != null) searchViewListener.onSearchViewShown();
    }

    public void closeSearch() {
        if (!open) return;
        editText.setText("");
        clearFocus();
        searchLayout.setVisibility(GONE);
        if (searchViewListener != null) searchViewListener.onSearchViewClosed();
        open = false;
    }

    public boolean isSearchOpen() {
        return open;
    }

    public void setQuery(CharSequence query, boolean submit) {
        editText.setText(query);
        if (query != null) editText.setSelection(editText.length());
        if (submit && !TextUtils.isEmpty(query)) submit();
    }

    /** A non-blank query goes to the listener; unless the listener keeps it (returns true), the search closes. */
    private void submit() {
        CharSequence query = editText.getText();
        if (TextUtils.getTrimmedLength(query) > 0
                && (queryListener == null || !queryListener.onQueryTextSubmit(query.toString()))) {
            closeSearch();
            editText.setText(null);
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        searchViewListener = listener;
    }

    public void setOnBackButtonClickListener(OnBackButtonClickListener listener) {
        backListener = listener;
    }

    public void setCursorDrawable(int drawableRes) {
        // Before API 29 the cursor drawable has no public setter; the default cursor stays.
        if (Build.VERSION.SDK_INT >= 29) editText.setTextCursorDrawable(drawableRes);
    }

    @Override
    public void clearFocus() {
        clearingFocus = true;
        inputMethodManager().hideSoftInputFromWindow(getWindowToken(), 0);
        super.clearFocus();
        editText.clearFocus();
        clearingFocus = false;
    }

    /** While focus is being cleared, the field does not take it back. */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        return !clearingFocus && super.requestFocus(direction, previouslyFocusedRect);
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    public interface OnBackButtonClickListener {
        void onBackButtonClick();
    }
}
