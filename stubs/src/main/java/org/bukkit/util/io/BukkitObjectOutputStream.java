// Stand-in for Bukkit 1.8's org.bukkit.util.io.BukkitObjectOutputStream: Java serialization of the stand-in items.
package org.bukkit.util.io;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class BukkitObjectOutputStream extends ObjectOutputStream {
	public BukkitObjectOutputStream(OutputStream out) throws IOException {
		super(out);
	}
}
