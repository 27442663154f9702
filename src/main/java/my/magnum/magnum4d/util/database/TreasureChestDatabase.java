package my.magnum.magnum4d.util.database;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import my.magnum.magnum4d.core.model.game.TreasureChest;

/**
 * The treasure chest dictionary, read from the asset {@code treasure_chest.tsv}: one entry a line,
 * tab-separated: 4-digit number, English description, Chinese description, picture file name.
 */
public class TreasureChestDatabase {

    private static final String FILE = "treasure_chest.tsv";

    /**
     * Entries whose number contains the query, or whose English or Chinese description does
     * (ignoring case). For example "12" finds 0012 and 1234, "dragon" finds 0012.
     */
    public static List<TreasureChest> search(Context context, String query) {
        List<TreasureChest> chests = new ArrayList<>();
        String key = query.trim().toLowerCase(Locale.ROOT);

        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(FILE), StandardCharsets.UTF_8))) {
            String line;
            int id = 0;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split("\t");
                id++;
                if (fields[0].contains(key) || fields[1].toLowerCase(Locale.ROOT).contains(key) || fields[2].contains(key)) {
                    TreasureChest chest = new TreasureChest();
                    chest.setId(id);
                    chest.setColumnNumber(fields[0]);
                    chest.setDescriptionEN(fields[1]);
                    chest.setDescriptionCH(fields[2]);
                    chest.setPictureFilename(fields[3]);
                    chests.add(chest);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(FILE, e);
        }

        return chests;
    }
}
