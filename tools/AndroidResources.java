/*
 * Build step run by the pom (generate-sources), from the project's folder:
 *   java tools/AndroidResources.java /usr/share/android-framework-res/framework-res.apk
 * 1. Unpacks the AARs that maven-dependency-plugin copied to target/aars (runtime) and
 *    target/aars-test (test only): their classes go to target/classes or target/test-classes,
 *    their res to target/aar/NAME/res (aapt1 does not know <id name="x"/>: rewritten as items).
 * 2. Runs Debian's aapt once over the app's res, stubs/android/res and every AAR's res, writing
 *    target/resources.ap_ and the libraries' R classes to target/generated-sources/r. The app's
 *    own R.java is hand-written and is not generated.
 * 3. R.java puts anim at type 0x01, which aapt1 keeps for attr. aapt gets a copy of res whose anim
 *    pins use type 0x03 and one attr pinned at 0x01; afterwards types 0x01 and 0x03 are swapped in
 *    resources.arsc, in every compiled XML and in the generated R classes.
 * 4. Writes com/android/tools/test_config.properties, through which Robolectric finds the app.
 */
import java.io.*;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Runs the whole build from main in a fixed order: unpack the libraries, prepare a rewritten copy
 * of the app's res, invoke aapt as an external process, then patch what aapt wrote. The filesystem
 * helpers (list, unzip, extractJars, fixIdItems, copyTree, deleteTree) do the first steps, and the
 * byte-level helpers edit little-endian Android resource chunks held in memory. Output directories
 * are deleted and rebuilt on each run. The type swap is its own inverse, so it must be applied
 * exactly once, after aapt has produced resources.ap_ and the R sources.
 */
public class AndroidResources {
    /**
     * Relative path, resolved against the working directory, so the tool must be started from the
     * project folder.
     */
    static final Path TARGET = Paths.get("target");

    public static void main(String[] args) throws Exception {
        // Path to the framework APK, handed to aapt as -I; with no argument this throws
        // ArrayIndexOutOfBoundsException.
        String framework = args[0];
        Path classes = Files.createDirectories(TARGET.resolve("classes"));
        Path testClasses = Files.createDirectories(TARGET.resolve("test-classes"));
        List<String> resDirs = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        // Names of runtime AARs, so the test loop below can skip any AAR already unpacked as a
        // runtime one.
        Set<String> mainAars = new HashSet<>();
        for (Path aar : list(TARGET.resolve("aars"))) {
            String name = aar.getFileName().toString();
            mainAars.add(name);
            // The directory name drops ".aar", and the old tree is deleted first so no stale files
            // from an earlier run survive.
            Path dir = TARGET.resolve("aar").resolve(name.replace(".aar", ""));
            deleteTree(dir);
            unzip(Files.readAllBytes(aar), dir);
            extractJars(dir, classes);
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                fixIdItems(res);
                resDirs.add(res.toString());
            }
            Path rTxt = dir.resolve("R.txt");
            // A non-empty R.txt marks a library that declares resources, so its manifest package
            // gets an R class. Duplicates are skipped, and the sorted AAR order decides which
            // package comes first.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"")
                        .matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find() && !packages.contains(m.group(1))) packages.add(m.group(1));
            }
        }
        // Test-only AARs contribute classes alone; their res never reaches aapt, and their
        // directory keeps the ".aar" suffix.
        for (Path aar : list(TARGET.resolve("aars-test"))) {
            if (mainAars.contains(aar.getFileName().toString())) continue;
            Path dir = TARGET.resolve("aar-test").resolve(aar.getFileName().toString());
            deleteTree(dir);
            unzip(Files.readAllBytes(aar), dir);
            extractJars(dir, testClasses);
        }

        // The copy of res that aapt reads: anim pins moved to type 0x03, one attr pinned at 0x01.
        Path appRes = TARGET.resolve("res-aapt");
        deleteTree(appRes);
        // aapt reads this copy, so src/main/res itself is never modified.
        copyTree(Paths.get("src/main/res"), appRes);
        Path publicXml = appRes.resolve("values/public.xml");
        // Example: a tag with type="anim" and id="0x7f010002" becomes id="0x7f030002". The regex
        // only matches when type comes before id in the tag. The added attr pin holds attr at
        // 0x01, so the later 0x01/0x03 swap ends with anim at 0x01 as R.java expects.
        String pub = Files.readString(publicXml)
                .replaceAll("(type=\"anim\"[^>]*id=\"0x7f)01", "$103")
                .replace("</resources>", "    <public type=\"attr\" name=\"cnb_menuResource\" id=\"0x7f010000\"/>\n</resources>");
        Files.writeString(publicXml, pub);

        Path gen = TARGET.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path apk = TARGET.resolve("resources.ap_");
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                "-M", "src/main/AndroidManifest.xml", "-I", framework, "-F", apk.toString(), "-J", gen.toString(),
                "-S", appRes.toString(), "-S", "stubs/android/res"));
        for (String res : resDirs) {
            cmd.add("-S");
            cmd.add(res);
        }
        cmd.add("--custom-package");
        // Needs at least one library package from the loop above; with none, get(0) throws. The
        // first package becomes --custom-package and the rest go in --extra-packages, joined by
        // ':'.
        cmd.add(packages.get(0));
        if (packages.size() > 1) {
            cmd.add("--extra-packages");
            cmd.add(String.join(":", packages.subList(1, packages.size())));
        }
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        // A non-zero exit stops the build before any patching, leaving the previous outputs
        // already deleted.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        // The same 0x01/0x03 exchange is applied to the binary resources here and to the generated
        // Java constants below, so both stay consistent.
        swapApk(apk);
        try (Stream<Path> files = Files.walk(gen)) {
            for (Path java : files.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList())) {
                // Example: 0x7f010005 becomes 0x7f030005 and 0x7f03000a becomes 0x7f01000a; ids
                // with any other type byte are left alone.
                Matcher m = Pattern.compile("0x7f0([13])([0-9a-f]{4})").matcher(Files.readString(java));
                StringBuilder out = new StringBuilder();
                while (m.find()) m.appendReplacement(out, "0x7f0" + (m.group(1).equals("1") ? "3" : "1") + m.group(2));
                m.appendTail(out);
                Files.writeString(java, out);
            }
        }

        // The assets directory is created even if empty, because the properties point at it by
        // absolute path.
        Path assets = Files.createDirectories(TARGET.resolve("assets"));
        Path config = testClasses.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + abs("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + assets.toAbsolutePath() + "\n"
                + "android_resource_apk=" + apk.toAbsolutePath() + "\n"
                + "android_custom_package=com.quanelin.airquality.kk\n");
    }

    static String abs(String path) {
        return Paths.get(path).toAbsolutePath().toString();
    }

    static List<Path> list(Path dir) throws IOException {
        // A missing directory yields an empty list. Only .aar files are returned, sorted so the
        // processing order is stable between runs.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    static void unzip(byte[] zip, Path dest) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Jar manifests are not copied into the class directories.
                if (e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")) continue;
                Path out = dest.resolve(e.getName()).normalize();
                // Entries whose normalized path would land outside dest are skipped.
                if (!out.startsWith(dest)) continue;
                Files.createDirectories(out.getParent());
                // A later entry or jar with the same name overwrites an earlier file.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void extractJars(Path aarDir, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aarDir.resolve("classes.jar"))) jars.add(aarDir.resolve("classes.jar"));
        if (Files.isDirectory(aarDir.resolve("libs"))) {
            try (Stream<Path> s = Files.list(aarDir.resolve("libs"))) {
                s.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) unzip(Files.readAllBytes(jar), classes);
    }

    static void fixIdItems(Path res) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            // Only XML files in directories starting with "values" (such as values-v21) are
            // rewritten.
            for (Path xml : files.filter(p -> p.getParent().getFileName().toString().startsWith("values")
                    && p.toString().endsWith(".xml")).collect(Collectors.toList())) {
                String text = Files.readString(xml);
                // Example: <id name="x"/> becomes <item type="id" name="x"/>. Only the
                // self-closing form whose only attribute is name matches.
                String fixed = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                if (!fixed.equals(text)) Files.writeString(xml, fixed);
            }
        }
    }

    static void copyTree(Path from, Path to) throws IOException {
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk lists a directory before its contents, so each target directory exists
            // before files are copied into it.
            for (Path p : files.collect(Collectors.toList())) {
                Path out = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) Files.createDirectories(out);
                else Files.copy(p, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order places children before their parents, so each directory is empty when
            // it is deleted.
            for (Path p : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    // ---- type 0x01 <-> 0x03 swap in the packaged resources ----

    static void swapApk(Path apk) throws IOException {
        // The whole archive is read into memory first, because the same file is then overwritten;
        // LinkedHashMap keeps the original entry order.
        Map<ZipEntry, byte[]> entries = new LinkedHashMap<>();
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(apk))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) entries.put(e, in.readAllBytes());
        }
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(apk))) {
            for (Map.Entry<ZipEntry, byte[]> item : entries.entrySet()) {
                String name = item.getKey().getName();
                byte[] data = item.getValue();
                ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (name.equals("resources.arsc")) swapTable(b);
                else if (name.endsWith(".xml") && data.length > 8 && b.getShort(0) == 0x0003) swapXml(b);
                ZipEntry e = new ZipEntry(name);
                // Only the name and the storage method are carried over. ZipOutputStream needs
                // size and CRC up front for STORED entries, while deflated ones are computed on
                // write.
                if (item.getKey().getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    e.setMethod(ZipEntry.STORED);
                    e.setSize(data.length);
                    e.setCompressedSize(data.length);
                    e.setCrc(crc.getValue());
                }
                out.putNextEntry(e);
                out.write(data);
                out.closeEntry();
            }
        }
    }

    static int swapId(int id) {
        // Only app ids (package byte 0x7f) change. Example: 0x7f010004 becomes 0x7f030004, while
        // framework ids such as 0x01010000 stay as they are.
        if ((id >>> 24) != 0x7f) return id;
        int type = (id >> 16) & 0xff;
        if (type == 1) return (id & 0xff00ffff) | 0x030000;
        if (type == 3) return (id & 0xff00ffff) | 0x010000;
        return id;
    }

    static void swapValue(ByteBuffer b, int at) {
        // A Res_value is size(2), res0(1), dataType(1), data(4), so dataType sits at +3 and the id
        // at +4.
        int dataType = b.get(at + 3) & 0xff;
        // reference, attribute, dynamic reference, dynamic attribute
        if (dataType == 1 || dataType == 2 || dataType == 7 || dataType == 8) b.putInt(at + 4, swapId(b.getInt(at + 4)));
    }

    static byte swapType(byte type) {
        return type == 1 ? 3 : type == 3 ? 1 : type;
    }

    static void swapTable(ByteBuffer b) {
        int end = b.getInt(4);
        // The loop walks the table's top-level chunks, starting after the header and stepping by
        // each chunk's size at +4; 0x0200 is a package chunk.
        for (int p = b.getShort(2) & 0xffff; p < end; p += b.getInt(p + 4)) {
            if (b.getShort(p) != 0x0200) continue;
            // The package header is 8 bytes, then id(4) and a 256-byte name, so the typeStrings
            // offset sits at +268.
            int typeStrings = p + b.getInt(p + 268);
            int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
            int first = b.getInt(offsets);
            // Swaps the string offsets of indices 0 and 2, the names of types 0x01 and 0x03, so
            // each renumbered type keeps its name. The pool must hold at least three entries.
            b.putInt(offsets, b.getInt(offsets + 8));
            b.putInt(offsets + 8, first);
            int pkgEnd = p + b.getInt(p + 4);
            for (int c = p + (b.getShort(p + 2) & 0xffff); c < pkgEnd; c += b.getInt(c + 4)) {
                short chunk = b.getShort(c);
                // 0x0202 is a type spec and 0x0201 a type chunk; both hold the type id byte at +8.
                if (chunk == 0x0202) b.put(c + 8, swapType(b.get(c + 8)));
                if (chunk != 0x0201) continue;
                b.put(c + 8, swapType(b.get(c + 8)));
                int count = b.getInt(c + 12);
                int entries = c + b.getInt(c + 16);
                int offsetTable = c + (b.getShort(c + 2) & 0xffff);
                for (int i = 0; i < count; i++) {
                    int off = b.getInt(offsetTable + 4 * i);
                    // An offset of -1 (0xFFFFFFFF) marks a missing entry in this configuration.
                    if (off == -1) continue;
                    int e = entries + off;
                    int size = b.getShort(e) & 0xffff;
                    // Flag 1 marks a complex (map) entry: its parent reference is at +8, the map
                    // count at +12, and each 12-byte map item is a name id followed by a
                    // Res_value.
                    if ((b.getShort(e + 2) & 1) != 0) {
                        b.putInt(e + 8, swapId(b.getInt(e + 8)));
                        int maps = b.getInt(e + 12);
                        for (int m = 0; m < maps; m++) {
                            int map = e + size + 12 * m;
                            b.putInt(map, swapId(b.getInt(map)));
                            swapValue(b, map + 4);
                        }
                    } else {
                        // A simple entry has its Res_value right after the entry header, size
                        // bytes in.
                        swapValue(b, e + size);
                    }
                }
            }
        }
    }

    static void swapXml(ByteBuffer b) {
        int end = b.getInt(4);
        for (int c = b.getShort(2) & 0xffff; c < end; c += b.getInt(c + 4)) {
            short chunk = b.getShort(c);
            int ext = c + (b.getShort(c + 2) & 0xffff);
            if (chunk == 0x0180) {
                // 0x0180 is the resource map, a plain array of attribute ids, and each of them is
                // swapped.
                for (int at = c + 8; at < c + b.getInt(c + 4); at += 4) b.putInt(at, swapId(b.getInt(at)));
            } else if (chunk == 0x0102) {
                // For a start element, ext+8 holds the attribute start, +10 the attribute size and
                // +12 the count. Each attribute's typed value sits 12 bytes in, after ns, name and
                // rawValue.
                int start = ext + (b.getShort(ext + 8) & 0xffff);
                int size = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                for (int i = 0; i < count; i++) swapValue(b, start + i * size + 12);
            } else if (chunk == 0x0104) {
                // In a CDATA chunk, the typed value follows the 4-byte data string reference.
                swapValue(b, ext + 4);
            }
        }
    }
}
