// Stand-in for Minecraft 1.21.5's PacketCodecs (class_9135): the var-int, NBT compound and boolean codecs.
package net.minecraft;

public final class class_9135 {
    private class_9135() {}

    /**
     * The game types these codecs for any ByteBuf, not only this buffer.
     */
    public static final class_9139<class_9129, Integer> field_48550 = new class_9139<>() {
        @Override public Integer decode(class_9129 buf) { return buf.readVarInt(); }
        @Override public void encode(class_9129 buf, Integer value) { buf.writeVarInt(value); }
    };
    public static final class_9139<class_9129, class_2487> field_48556 = new class_9139<>() {
        @Override public class_2487 decode(class_9129 buf) { return buf.readNbt(); }
        @Override public void encode(class_9129 buf, class_2487 value) { buf.writeNbt(value); }
    };
    public static final class_9139<class_9129, Boolean> field_48547 = new class_9139<>() {
        @Override public Boolean decode(class_9129 buf) { return buf.readBoolean(); }
        @Override public void encode(class_9129 buf, Boolean value) { buf.writeBoolean(value); }
    };
}
