package my.magnum.magnum4d.util.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import my.magnum.magnum4d.core.model.game.lottery.column.Column;
import my.magnum.magnum4d.util.helper.ColumnFactory;

/**
 * Writes a coupon's columns with their own fields and reads them back as the column class of the
 * coupon's game, which the abstract Column type alone does not tell.
 */
public class GameColumnAdapter implements JsonSerializer<Column>, JsonDeserializer<Column> {
    private final int gameId;

    public GameColumnAdapter(int gameId) {
        this.gameId = gameId;
    }

    @Override
    public JsonElement serialize(Column column, Type type, JsonSerializationContext context) {
        return context.serialize(column, column.getClass());
    }

    @Override
    public Column deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        return context.deserialize(json, ColumnFactory.getColumnClass(gameId));
    }
}
