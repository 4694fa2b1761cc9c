// Stand-in for Minecraft 1.21.5's RegistryByteBuf (class_9129): bytes written by a codec and read back in order.
package net.minecraft;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class class_9129 {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private DataInputStream in() {
        // Copies the bytes at the first read, so later writes are never read, whereas the game's
        // buffer also reads bytes written later.
        if (in == null) in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        return in;
    }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            bytes.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        bytes.write(value);
    }

    public int readVarInt() {
        try {
            int value = 0;
            for (int shift = 0; ; shift += 7) {
                byte b = in().readByte();
                value |= (b & 0x7F) << shift;
                if ((b & 0x80) == 0) return value;
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public void writeBoolean(boolean value) { bytes.write(value ? 1 : 0); }

    public boolean readBoolean() {
        try { return in().readBoolean(); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public void writeNbt(class_2487 nbt) {
        // The game writes the compound's type byte ahead of its entries.
        try { nbt.write(out); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public class_2487 readNbt() {
        try { return class_2487.read(in()); } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
