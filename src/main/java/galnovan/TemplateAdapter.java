/*
 * Extends ImageGridAdapter with .webp images and its own cell layout, and adds two text views per
 * cell after the base bind has started the image load. The style is picked by position modulo four
 * from two parallel tables, so the cell's look and what onSelected reports always agree.
 * onSelected replaces the base listener path, so only the template listener is called.
 */
package galnovan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import rensavex.logomakerpro.R;

/**
 * Grid of templates: image position + 1 of the category with the company name and slogan under
 * it, each template in its own typeface and pair of colours. A tap downloads the high-res image
 * and reports it with the texts, typeface and colours.
 */
public class TemplateAdapter extends ImageGridAdapter {

    private static final Typeface[] typefaces = {Typeface.DEFAULT_BOLD, Typeface.SERIF, Typeface.MONOSPACE,
            Typeface.create(Typeface.SANS_SERIF, Typeface.ITALIC)};
    /**
     * Each pair is {name colour, slogan colour}; the row index is position % colors.length.
     */
    private static final int[][] colors = {{Color.BLACK, Color.DKGRAY}, {0xFF1565C0, 0xFFEF6C00},
            {0xFFC62828, 0xFF424242}, {0xFF2E7D32, 0xFF6D4C41}};

    private final String companyName;
    private final String slogan;
    private OnTemplateSelectedListener listener;

    public TemplateAdapter(Context context, String host, String baseName, String category, int count, String companyName, String slogan) {
        super(context, host, baseName, category, ".webp", count);
        this.companyName = companyName;
        this.slogan = slogan;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.template_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        setText((TextView) holder.itemView.findViewById(R.id.template_name), companyName, position, 0);
        setText((TextView) holder.itemView.findViewById(R.id.template_slogan), slogan, position, 1);
    }

    private static void setText(TextView view, String text, int position, int color) {
        view.setText(text);
        // Both tables have four rows, so styles repeat every four cells: position 5 gets SERIF and
        // the second colour pair, the same as position 1.
        view.setTypeface(typefaces[position % typefaces.length]);
        view.setTextColor(colors[position % colors.length][color]);
    }

    @Override
    protected void onSelected(Bitmap bitmap, int position) {
        // Uses the same index as setText, so the reported typeface and colours match what the
        // tapped cell showed.
        int[] pair = colors[position % colors.length];
        listener.onTemplateSelected(bitmap, companyName, slogan, typefaces[position % typefaces.length], pair[0], pair[1]);
    }

    public void setOnTemplateSelectedListener(OnTemplateSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTemplateSelectedListener {
        void onTemplateSelected(Bitmap image, String name, String slogan, Typeface typeface, int nameColor, int sloganColor);
    }
}
