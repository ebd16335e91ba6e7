/*
 * Shows two chained dialogs, provinces first and then the chosen province's cities, and reports
 * the choice to the listener. Each call to show() reads and splits the raw file again and keeps
 * every line as an array whose slot 0 is the province name. Both click handlers close over that
 * list. The listener must be set before a city is tapped, as the second handler calls it directly.
 */
package com.telvelio.dateselector.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.telvelio.telvelio_android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/**
 * A dialog to pick a province, then one of its cities, from res/raw/locations.txt: one province a
 * line, its name and then its cities, split by spaces. The ids are positions in that file, from 0.
 */
public class LocationSelectorDialogBuilder {
    private final Context context;
    private OnSaveLocationLister onSaveLocationLister;

    private LocationSelectorDialogBuilder(Context context) {
        this.context = context;
    }

    public static LocationSelectorDialogBuilder getInstance(Context context) {
        return new LocationSelectorDialogBuilder(context);
    }

    public void setOnSaveLocationLister(OnSaveLocationLister onSaveLocationLister) {
        this.onSaveLocationLister = onSaveLocationLister;
    }

    public void show() {
        final List<String[]> provinces = new ArrayList<>();
        Scanner scanner = new Scanner(context.getResources().openRawResource(R.raw.locations), "UTF-8");
        while (scanner.hasNextLine()) {
            // Trimming keeps a leading or trailing space from turning into an empty first or last
            // entry.
            provinces.add(scanner.nextLine().trim().split(" "));
        }
        scanner.close();
        String[] names = new String[provinces.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = provinces.get(i)[0];
        }
        new AlertDialog.Builder(context).setTitle("选择省份").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int provinceId) {
                final String[] province = provinces.get(provinceId);
                // Slot 0 is the name, so the cities are slots 1 onward and cityId is one less than
                // the array index: for the line "A B C", tapping C gives cityId 1, which is
                // province[2].
                String[] cities = Arrays.copyOfRange(province, 1, province.length);
                new AlertDialog.Builder(context).setTitle(province[0]).setItems(cities, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int cityId) {
                        // The location text is the province and city names joined by a space, and
                        // the ids are list positions as strings, counted from 0.
                        onSaveLocationLister.onSaveLocation(province[0] + " " + province[cityId + 1],
                                String.valueOf(provinceId), String.valueOf(cityId));
                    }
                }).show();
            }
        }).show();
    }

    public interface OnSaveLocationLister {
        void onSaveLocation(String location, String provinceId, String cityId);
    }
}
