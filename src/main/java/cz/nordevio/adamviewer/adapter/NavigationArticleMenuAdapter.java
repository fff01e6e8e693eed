/*
 * Fills each row of the article navigation list from a list of Menu.Item, with a title, a
 * description, an optional event date and an image loaded through Picasso. Colours come from the
 * app's ColorSchema. Each row view is created once, and a ViewHolder kept in its tag lets recycled
 * rows be rebound without new view lookups. getView resets the parts that vary per item and then
 * calls the four setup methods in turn. setData and setSelectedItem replace the adapter's state
 * and ask the list to redraw.
 */
package cz.nordevio.adamviewer.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import cz.nordevio.adamviewer.R;
import cz.nordevio.adamviewer.model.ColorSchema;
import cz.nordevio.adamviewer.model.Menu;
import cz.nordevio.adamviewer.model.MobileApps;
import cz.nordevio.adamviewer.model.UniImage;
import cz.nordevio.adamviewer.util.AdamUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Adapter for the navigation article menu
 *
 */
public class NavigationArticleMenuAdapter extends BaseAdapter {

    public static final String TAG = NavigationArticleMenuAdapter.class.getSimpleName();

    private final LayoutInflater mInflater;

    private Context mContext;
    /** Current parent activity */
    private Activity mActivity;
    /** Current menu items */
    private List<Menu.Item> mItems;
    /** Position of selected item */
    private int mSelectedItem;
    /** Current Mobile App **/
    private MobileApps mMobileApp;

    /** Current Color compositions */
    private ColorSchema mColorSchema;

    /**
     * mobileApp and its config must be non-null here. The colour schema is read once at
     * construction, so a later schema change only shows in a new adapter.
     */
    public NavigationArticleMenuAdapter(
            Context context,
            Activity activity, List<Menu.Item> items,
            MobileApps mobileApp) {
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        mActivity = activity;
        mItems = items;
        mSelectedItem = 0;
        mMobileApp = mobileApp;
        mColorSchema = mMobileApp.getConfig().getColorSchema();
    }
    /**
     * Keeps the given list reference rather than a copy. getCount calls size() on it, so the list
     * must not be null.
     */
    public void setData(List<Menu.Item> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    public void setSelectedItem(int selected) {
        mSelectedItem = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * Returns the item's name rather than the Menu.Item itself.
     */
    @Override
    public String getItem(int i) {
        return mItems.get(i).getName();
    }

    @Override
    public long getItemId(int i) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A view is inflated only when no recycled view is passed in. The holder stored in the tag
        // is what getView reads back below.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_navigation_article_menu, null);

            ViewHolder holder = createViewHolder(view);
            view.setTag(holder);
        }

        ViewHolder h = (ViewHolder) view.getTag();
        Menu.Item item = mItems.get(i);

        // A recycled row may still show a previous item's event date and three-line limit. These
        // two resets restore the defaults, and setupMenuItemDescription changes them again only
        // for items with a date.
        h.eventDate.setVisibility(View.GONE);
        h.description.setMaxLines(4);
        setupMenuContainer(h);
        setupMenuItemTitle(h, item);
        setupMenuItemDescription(h, item);
        setupMenuItemImage(h, item);

        return view;
    }

    private void setupMenuContainer(ViewHolder holder) {
        int color = mColorSchema.getBgSecondaryInt();
        // Tints the whole row with the secondary background colour, passed through
        // AdamUtils.adjustAlpha with factor 0.65.
        holder.container.setBackgroundColor(AdamUtils.adjustAlpha(color, 0.65F));
    }

    private void setupMenuItemTitle(ViewHolder holder, Menu.Item item) {
        String name = item.getName();
        // A null or empty name is shown as an empty title, so a recycled row never keeps an old
        // title.
        String s = (name != null && !name.isEmpty()) ? name : "";

        // The title strip uses the primary background colour with the same 0.65 factor as the row
        // container.
        int backgroundColor = mColorSchema.getBgPrimaryInt();
        holder.titleContainer.setBackgroundColor(AdamUtils.adjustAlpha(backgroundColor, 0.65F));

        int textColor = mColorSchema.getFontPrimaryInt();
        holder.title.setTextColor(textColor);
        holder.title.setText(s);
    }

    private void setupMenuItemDescription(ViewHolder holder, Menu.Item item) {
        String description = item.getDescription();
       String s = (description != null && !description.isEmpty()) ? description : "";
        int textColor = mColorSchema.getFontSecondaryInt();
        holder.description.setTextColor(textColor);
        holder.description.setText(s);
        // getEventDate must not return null, since isEmpty is called on it directly. A non-empty
        // value shortens the description to three lines to make room for the date line.
        if (!item.getEventDate().isEmpty()) {
            holder.description.setMaxLines(3);
            holder.eventDate.setVisibility(View.VISIBLE);
            String dtStart = item.getEventDate();
            // Input must match dd.MM.yyyy HH:mm. It is rewritten as an abbreviated weekday
            // followed by dd.MM. HH:mm, in the device's default locale, then upper-cased. For
            // example, a Monday at 18:30 becomes something like "MON" plus the day and month, then
            // "18:30".
            SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm");
            try {
                Date date = format.parse(dtStart);
                SimpleDateFormat newFormat = new SimpleDateFormat("EEE dd.MM. HH:mm");
                String formatDate = newFormat.format(date);
                holder.eventDate.setText(formatDate.toUpperCase());

                holder.eventDate.setTextColor(textColor);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    private void setupMenuItemImage(ViewHolder holder, Menu.Item item) {
        UniImage image = item.getImage();
        // Clears the image and cancels any pending Picasso request for this ImageView before a new
        // load. Without this, a recycled row could briefly show, or later receive, the previous
        // item's picture.
        holder.image.setImageResource(android.R.color.transparent);
        Picasso.with(mContext).cancelRequest(holder.image);
        if (holder.image != null && image != null) {
            String link = image.getUrl();

            // The target size is taken from the layout params, so the layout must give the image
            // fixed pixel dimensions for resize and centerCrop to work on.
            int width = holder.image.getLayoutParams().width;
            int height = holder.image.getLayoutParams().height;

            Picasso.with(mContext)
                    .load(link)
                    .resize(width, height)
                    .centerCrop()
                    .into(holder.image);
        }
    }

    /**
     * Runs only once per inflated row view, when the view is first created.
     */
    private ViewHolder createViewHolder(View view) {
        ViewHolder holder = new ViewHolder();
        holder.container = (ViewGroup) view.findViewById(R.id.container);
        holder.image= (ImageView) view.findViewById(R.id.image);
        holder.titleContainer = (ViewGroup) view.findViewById(R.id.title_container);
        holder.title = (TextView) view.findViewById(R.id.title);
        holder.description = (TextView) view.findViewById(R.id.description);
        holder.eventDate= (TextView) view.findViewById(R.id.eventDate);
        return holder;
    }

    static class ViewHolder {
        ViewGroup container;
        ImageView image;
        TextView description;
        TextView title;
        TextView eventDate;
        ViewGroup titleContainer;
    }

}
