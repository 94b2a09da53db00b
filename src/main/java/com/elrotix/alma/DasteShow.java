/*
 * Shows a two-level list from the product table held by DataBaseHandler. The first level lists the
 * category name of each product that getAllProducts returns. A click there replaces the list with
 * that category's products from getAllProductsinner, shown by title. A click on a product stores
 * its ID in Variable.IIDD, where Details reads it, and starts Details.
 */
package com.elrotix.alma;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class DasteShow extends Activity {
    public ListView list;
    /**
     * The list the adapter was built from; a click position indexes it, so it must always be the
     * same list in the same order.
     */
    private List<Products> shown;
    /**
     * Picks what a click does: false opens a category's products, true opens a product page.
     */
    private boolean inner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list);

        final DataBaseHandler db = new DataBaseHandler(this);
        list = findViewById(R.id.list);
        show(db.getAllProducts(), false);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Products p = shown.get(position);
                if (!inner) {
                    show(db.getAllProductsinner(p.getdaste()), true);
                } else {
                    Variable.IIDD = p.getID();
                    startActivity(new Intent(DasteShow.this, Details.class));
                }
            }
        });
    }

    // Lists the categories, or with inner the products of one category
    private void show(List<Products> products, boolean inner) {
        this.shown = products;
        this.inner = inner;
        List<String> names = new ArrayList<>();
        for (Products p : products) {
            names.add(inner ? p.getTitle() : p.getdaste());
        }
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }
}
