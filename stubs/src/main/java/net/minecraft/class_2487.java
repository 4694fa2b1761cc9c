// Stand-in for Minecraft 1.21.5's NbtCompound (class_2487): a typed map whose getters return Optional and convert
// between number types, with the binary form that the network codec carries.
package net.minecraft;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean method_10545(String key) { return values.containsKey(key); }
    public void method_10551(String key) { values.remove(key); }
    public boolean method_33133() { return values.isEmpty(); }
    public void method_10548(String key, float value) { values.put(key, value); }
    public void method_10549(String key, double value) { values.put(key, value); }
    public void method_10569(String key, int value) { values.put(key, value); }
    public void method_10556(String key, boolean value) { values.put(key, (byte) (value ? 1 : 0)); }
    public void putString(String key, String value) { values.put(key, value); }
    /**
     * Returns the value just stored, whereas the game's put returns the value it replaced, or
     * null.
     */
    public class_2520 method_10566(String key, class_2520 value) { values.put(key, value); return value; }

    private Optional<Number> number(String key) {
        return values.get(key) instanceof Number n ? Optional.of(n) : Optional.empty();
    }
    public Optional<Float> method_10583(String key) { return number(key).map(Number::floatValue); }
    public Optional<Double> method_10574(String key) { return number(key).map(Number::doubleValue); }
    public Optional<Integer> method_10550(String key) { return number(key).map(Number::intValue); }
    public Optional<Boolean> method_10577(String key) { return number(key).map(n -> n.byteValue() != 0); }
    public Optional<String> getString(String key) {
        return values.get(key) instanceof String s ? Optional.of(s) : Optional.empty();
    }
    public Optional<class_2487> method_10562(String key) {
        return values.get(key) instanceof class_2487 c ? Optional.of(c) : Optional.empty();
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        values.forEach((k, v) -> copy.values.put(k, v instanceof class_2487 c ? c.method_10553() : v));
        return copy;
    }

    /** Writes each entry as a type tag, its key and its value; a nested compound ends with tag 0. */
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            int tag = v instanceof Byte ? 1 : v instanceof Integer ? 3 : v instanceof Float ? 5 : v instanceof Double ? 6 : v instanceof String ? 8 : 10;
            out.writeByte(tag);
            out.writeUTF(e.getKey());
            switch (tag) {
                case 1 -> out.writeByte((Byte) v);
                case 3 -> out.writeInt((Integer) v);
                case 5 -> out.writeFloat((Float) v);
                case 6 -> out.writeDouble((Double) v);
                case 8 -> out.writeUTF((String) v);
                default -> ((class_2487) v).write(out);
            }
        }
        out.writeByte(0);
    }

    public static class_2487 read(DataInput in) throws IOException {
        class_2487 nbt = new class_2487();
        for (int tag = in.readByte(); tag != 0; tag = in.readByte()) {
            String key = in.readUTF();
            nbt.values.put(key, switch (tag) {
                case 1 -> in.readByte();
                case 3 -> in.readInt();
                case 5 -> in.readFloat();
                case 6 -> in.readDouble();
                case 8 -> in.readUTF();
                // Any tag other than 1, 3, 5, 6 or 8 is read here as a nested compound, while the
                // game decodes each tag as its own element type.
                default -> read(in);
            });
        }
        return nbt;
    }

    @Override public boolean equals(Object o) { return o instanceof class_2487 c && c.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
}
