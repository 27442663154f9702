/*
 * Describes one layer of a tile: its id, playback order, position, text, subtext, type and a
 * numeric value kept as text. It is Serializable, so it can be serialized as part of a PageTile.
 */
package my.magnum.magnum4d.core.model.configuration.gui.pojo;

import java.io.Serializable;

public class TileLayer implements Serializable {
    /**
     * Typed as Object, so this field and the playback order hold whatever was assigned, and
     * callers must check the runtime type themselves.
     */
    private Object layerId;
    private Object layerPlaybackOrder;
    private String layerPosition;
    private String layerSubtext;
    private String layerText;
    private String layerType;
    private String layerValue;

    public Object getLayerId() {
        return layerId;
    }

    public Object getLayerPlaybackOrder() {
        return layerPlaybackOrder;
    }

    public String getLayerPosition() {
        return layerPosition;
    }

    public String getLayerSubtext() {
        return layerSubtext;
    }

    public String getLayerText() {
        return layerText;
    }

    public String getLayerType() {
        return layerType;
    }

    /**
     * Parses as a long on each call. A null field skips parsing and gives 0. A
     * NumberFormatException, for example from "12.5" or "abc", also gives 0 after the trace is
     * printed, while "1500000" gives 1500000. This class has no setter for layerValue.
     */
    public long getLayerValue() {
        long value = 0;

        try {
            if (layerValue != null) {
                value = Long.parseLong(layerValue);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return value;
    }

    public void setLayerId(Object layerId) {
        this.layerId = layerId;
    }

    public void setLayerPlaybackOrder(Object layerPlaybackOrder) {
        this.layerPlaybackOrder = layerPlaybackOrder;
    }

    public void setLayerPosition(String layerPosition) {
        this.layerPosition = layerPosition;
    }

    public void setLayerSubtext(String layerSubtext) {
        this.layerSubtext = layerSubtext;
    }

    public void setLayerText(String layerText) {
        this.layerText = layerText;
    }

    public void setLayerType(String layerType) {
        this.layerType = layerType;
    }

}
