/*
 * Pages a list of categories, giving each page a ProductListFragment for its category and titling
 * it with the category's name. The titles are copied into an array once, in the constructor. The
 * page count follows the list's current size, but the titles only show the names as they were at
 * construction.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lorvilia.prestashop_app.fragment.ProductListFragment;
import com.lorvilia.prestashop_app.model.Category;

import java.util.List;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    private  final String[] titles;
    private List<Category> categories;

    public CategoryPagerAdapter(FragmentManager fragmentManager, List<Category> categories) {
        super(fragmentManager);
        this.categories = categories;

        // The array is sized to the list at construction, with one name per category in list
        // order.
        titles = new String[this.categories.size()];
        int i = 0;
        for (Category category : this.categories) {
            titles[i] = category.getName();
            i++;
        }
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];

    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        // A new fragment is built whenever the pager asks for a page. FragmentStatePagerAdapter
        // keeps only the saved state of pages that are off screen.
        return ProductListFragment.newInstance(categories.get(position),null,null,null);
    }
}
