/*
 * Reads each zip entry whole into a little-endian buffer, rewrites ids inside it in place, and
 * writes it back under its own name. No entry changes length, so every chunk offset stays valid.
 * resources.arsc goes to table, and any file that starts with an XML chunk header (type 0x0003,
 * header size 8) goes to xml; both end in swapId and swapValue.
 */
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Exchanges the resource types 0x01 and 0x04 of an APK that aapt linked, copying args[0] to
 * args[1]. aapt1 always puts attr at 0x01, where the app's R.java has anim, so anim is linked at
 * 0x04 (res/values/public.xml) and swapped back here: in resources.arsc the type chunks, the type
 * names and every reference, and in each compiled XML file its resource map and its references.
 */
public class SwapTypes {

	public static void main(String[] args) throws IOException {
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(args[0]));
			 ZipOutputStream out = new ZipOutputStream(new FileOutputStream(args[1]))) {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
				ByteBuffer b = ByteBuffer.wrap(in.readAllBytes()).order(ByteOrder.LITTLE_ENDIAN);
				if (entry.getName().equals("resources.arsc")) {
					table(b);
				} else if (b.limit() >= 8 && b.getInt(0) == 0x00080003) {
					xml(b);
				}
				ZipEntry copy = new ZipEntry(entry.getName());
				// ZipOutputStream needs the size and CRC of a STORED entry before putNextEntry;
				// other entries are compressed again by default.
				if (entry.getMethod() == ZipEntry.STORED) {
					CRC32 crc = new CRC32();
					crc.update(b.array());
					copy.setMethod(ZipEntry.STORED);
					copy.setSize(b.limit());
					copy.setCrc(crc.getValue());
				}
				out.putNextEntry(copy);
				out.write(b.array());
			}
		}
	}

	/** The id with type 0x01 and 0x04 of package 0x7f exchanged. */
	private static void swapId(ByteBuffer b, int pos) {
		int id = b.getInt(pos);
		int type = (id >> 16) & 0xff;
		if ((id >>> 24) == 0x7f && (type == 1 || type == 4)) {
			// 5 - type swaps 1 and 4, and the mask keeps package and entry: 0x7f040012 becomes
			// 0x7f010012. Ids of other packages are left alone.
			b.putInt(pos, (id & 0xff00ffff) | ((5 - type) << 16));
		}
	}

	/** A Res_value: references and attribute references hold ids. */
	private static void swapValue(ByteBuffer b, int pos) {
		int dataType = b.get(pos + 3);
		// dataType 1, 2, 7 and 8 (reference, attribute and their dynamic forms) carry an id in the
		// data word at offset 4.
		if (dataType == 1 || dataType == 2 || dataType == 7 || dataType == 8) {
			swapId(b, pos + 4);
		}
	}

	private static int next(ByteBuffer b, int chunk) {
		return chunk + b.getInt(chunk + 4);
	}

	private static int header(ByteBuffer b, int chunk) {
		return chunk + (b.getShort(chunk + 2) & 0xffff);
	}

	private static void table(ByteBuffer b) {
		for (int pkg = header(b, 0); pkg < b.limit(); pkg = next(b, pkg)) {
			if (b.getShort(pkg) != 0x0200) {
				continue;
			}
			// the type names: the first and the fourth change places
			int typeStrings = pkg + b.getInt(pkg + 268);
			int offsets = header(b, typeStrings);
			int first = b.getInt(offsets);
			b.putInt(offsets, b.getInt(offsets + 12));
			b.putInt(offsets + 12, first);

			for (int chunk = header(b, pkg); chunk < next(b, pkg); chunk = next(b, chunk)) {
				short type = b.getShort(chunk);
				if (type == 0x0201 || type == 0x0202) {
					int id = b.get(chunk + 8);
					if (id == 1 || id == 4) {
						b.put(chunk + 8, (byte) (5 - id));
					}
				}
				if (type == 0x0201) {
					entries(b, chunk);
				}
			}
		}
	}

	private static void entries(ByteBuffer b, int chunk) {
		// entryCount is at 12 and entriesStart at 16; the offset array follows the header, and -1
		// marks an absent entry.
		int count = b.getInt(chunk + 12);
		int start = chunk + b.getInt(chunk + 16);
		int offsets = header(b, chunk);
		for (int i = 0; i < count; i++) {
			int offset = b.getInt(offsets + 4 * i);
			if (offset == -1) {
				continue;
			}
			int entry = start + offset;
			int size = b.getShort(entry) & 0xffff;
			// Without flag bit 1 the entry is simple, and its Res_value lies right after its
			// size-byte header.
			if ((b.getShort(entry + 2) & 1) == 0) {
				swapValue(b, entry + size);
				continue;
			}
			// a bag: its parent, then each item's name and value
			swapId(b, entry + 8);
			// The parent id is at 8 and the item count at 12; each item is 12 bytes.
			int items = b.getInt(entry + 12);
			for (int item = entry + size; items-- > 0; item += 12) {
				swapId(b, item);
				swapValue(b, item + 4);
			}
		}
	}

	private static void xml(ByteBuffer b) {
		for (int chunk = header(b, 0); chunk < b.limit(); chunk = next(b, chunk)) {
			int type = b.getShort(chunk) & 0xffff;
			int ext = header(b, chunk);
			if (type == 0x0180) {
				// In the resource map (0x0180), one id fills every 4 bytes up to the chunk's end.
				for (int pos = ext; pos < next(b, chunk); pos += 4) {
					swapId(b, pos);
				}
			} else if (type == 0x0102) {
				// ext is past the node header; attributeStart, attributeSize and attributeCount
				// sit at 8, 10 and 12, and each attribute's typed value is 12 bytes in.
				int start = b.getShort(ext + 8) & 0xffff;
				int size = b.getShort(ext + 10) & 0xffff;
				int count = b.getShort(ext + 12) & 0xffff;
				for (int i = 0; i < count; i++) {
					swapValue(b, ext + start + i * size + 12);
				}
			} else if (type == 0x0104) {
				// A CDATA node (0x0104) keeps its typed value after a 4-byte data index.
				swapValue(b, ext + 4);
			}
		}
	}
}
