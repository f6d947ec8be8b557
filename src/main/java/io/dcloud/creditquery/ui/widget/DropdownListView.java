/*
 * A scrollable vertical list of text options tied to one DropdownButton. bind fills the rows,
 * shows the chosen option on the button and highlights it, and makes a click on the button ask the
 * Container to show or hide this list. Picking a row writes its text to the button, highlights
 * that row, hides the list and then reports the change to the Container.
 */
package io.dcloud.creditquery.ui.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import io.dcloud.creditquery.R;

import java.util.List;

/**
 * 下拉选项列表，与一个 DropdownButton 绑定，显示与隐藏交给 Container
 */
public class DropdownListView extends ScrollView {

    /**
     * The owner that displays and dismisses lists; onSelectionChanged receives the list itself so
     * the owner can tell which one changed.
     */
    public interface Container {
        void show(DropdownListView view);

        void hide();

        void onSelectionChanged(DropdownListView view);
    }

    /**
     * Public, so code holding the list, such as a Container, can reach its button.
     */
    public DropdownButton button;
    private Container container;
    private LinearLayout items;

    public DropdownListView(Context context) {
        this(context, null);
    }

    public DropdownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        addView(items, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void bind(final List<String> list, DropdownButton button, Container container, int selectedIndex) {
        this.button = button;
        this.container = container;
        // Old rows are removed, so calling bind again replaces the options instead of appending to
        // them.
        items.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < list.size(); i++) {
            final int index = i;
            View row = inflater.inflate(R.layout.item_filter, items, false);
            ((TextView) row.findViewById(R.id.filter_content)).setText(list.get(i));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listeners read the fields rather than the bind parameters, so they act
                    // on whichever button and container the latest bind set.
                    DropdownListView.this.button.setText(list.get(index));
                    select(index);
                    // hide runs before onSelectionChanged, so the list is already closed when the
                    // Container learns of the change.
                    DropdownListView.this.container.hide();
                    DropdownListView.this.container.onSelectionChanged(DropdownListView.this);
                }
            });
            items.addView(row);
        }
        // With an empty list nothing is preselected and the button text is left unchanged.
        // Otherwise selectedIndex must be a valid index, or get throws.
        if (!list.isEmpty()) {
            button.setText(list.get(selectedIndex));
            select(selectedIndex);
        }
        // This replaces any earlier click listener on the button, so a button drives only the list
        // that was bound to it last.
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // the container checks the button while this list is shown
                if (DropdownListView.this.button.isChecked()) {
                    DropdownListView.this.container.hide();
                } else {
                    DropdownListView.this.container.show(DropdownListView.this);
                }
            }
        });
    }

    private void select(int index) {
        // Only the row at index ends up selected and blue, and all others turn grey; an
        // out-of-range index leaves every row grey.
        for (int i = 0; i < items.getChildCount(); i++) {
            View row = items.getChildAt(i);
            row.setSelected(i == index);
            ((TextView) row.findViewById(R.id.filter_content)).setTextColor(
                    ContextCompat.getColor(getContext(), i == index ? R.color.btn_blue : R.color.font_gray));
        }
    }
}
