/*
 * Unpacks each AAR listed in aars.txt under target/aapt, copies the class entries of its jars into
 * target/classes, compiles its res folder with aapt2 into a .flata archive, and records the
 * package named in its manifest. The app's own resources are then compiled and linked with all
 * library archives against the framework resource APK into one resource package, with R sources
 * generated for the app and every recorded package. Last, a properties file under test-classes
 * points Robolectric at that package and the app manifest. An AAR's unpacked folder and .flata are
 * reused on later runs, but the app archive is rebuilt every time.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources: unpacks the AARs of the dependency graph
 * (their classes onto the class path, their resources into aapt2), links the app's resources
 * with them into one package, writes R for every package, and tells Robolectric where it all is.
 * Usage: java build/Prep.java TARGET_DIR   (TARGET_DIR/aars.txt is written by dependency:build-classpath)
 */
public class Prep {
    static final String FW = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        Path target = Paths.get(args[0]);
        Path classes = Files.createDirectories(target.resolve("classes"));
        Path work = Files.createDirectories(target.resolve("aapt"));
        // aars.txt holds paths joined by the platform path separator; an empty file is turned into
        // no AARs because splitting an empty string would give one empty path.
        String list = new String(Files.readAllBytes(target.resolve("aars.txt"))).trim();
        List<String> flats = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        for (String aar : list.isEmpty() ? new String[0] : list.split(File.pathSeparator)) {
            // The AAR file name without ".aar" names both its folder and its archive, e.g.
            // core-1.0.aar unpacks to aapt/core-1.0 and compiles to aapt/core-1.0.flata.
            String name = Paths.get(aar).getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = work.resolve(name);
            // An existing folder counts as a finished unpack and is skipped; the null filter keeps
            // every entry of the AAR.
            if (!Files.exists(dir)) unzip(new FileInputStream(aar), dir, null);
            // Jars are copied again on every run, overwriting earlier copies, with keepClassEntry
            // dropping most of META-INF.
            for (Path jar : jarsOf(dir)) unzip(new FileInputStream(jar.toFile()), classes, Prep::keepClassEntry);
            Path res = dir.resolve("res");
            // aapt2 compile runs only for a res folder holding at least one regular file, so an
            // AAR with a missing or empty res adds neither an archive nor a package.
            if (Files.isDirectory(res) && hasFiles(res)) {
                Path flata = work.resolve(name + ".flata");
                if (!Files.exists(flata)) run("aapt2", "compile", "--dir", res.toString(), "-o", flata.toString());
                flats.add(flata.toString());
                // The package is taken from the manifest's package attribute by regex; a manifest
                // without one still adds its archive but no extra R package.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml"))));
                if (m.find()) packages.add(m.group(1));
            }
        }
        Path appFlata = work.resolve("app.flata");
        // Deleting first makes the app archive always reflect the current src/main/res, unlike the
        // cached library archives.
        Files.deleteIfExists(appFlata);
        run("aapt2", "compile", "--dir", "src/main/res", "-o", appFlata.toString());
        Path rDir = target.resolve("generated-sources/r");
        Path apk = target.resolve("app-resources.ap_");
        List<String> link = new ArrayList<>(List.of("aapt2", "link", "--auto-add-overlay",
                "--manifest", "src/main/AndroidManifest.xml", "-I", FW, "--java", rDir.toString(),
                "-o", apk.toString()));
        // Joining with ':' lets aapt2 write an R class for each library package as well as for the
        // manifest's own package.
        if (!packages.isEmpty()) { link.add("--extra-packages"); link.add(String.join(":", packages)); }
        if (Files.isDirectory(Paths.get("src/main/assets"))) { link.add("-A"); link.add("src/main/assets"); }
        // Library archives go before the app archive; with overlay linking, a later -R input
        // overrides an earlier one, so an app resource wins over a library resource of the same
        // name.
        for (String f : flats) { link.add("-R"); link.add(f); }
        link.add("-R"); link.add(appFlata.toString());
        run(link.toArray(new String[0]));
        // Robolectric reads com/android/tools/test_config.properties from the test class path,
        // which this places under test-classes.
        Path config = Files.createDirectories(target.resolve("test-classes/com/android/tools"));
        Files.write(config.resolve("test_config.properties"), List.of(
                "android_resource_apk=" + apk.toAbsolutePath(),
                "android_merged_manifest=" + Paths.get("src/main/AndroidManifest.xml").toAbsolutePath(),
                "android_custom_package=com.garralia.secur"));
    }

    /**
     * Keeps every entry outside META-INF and, inside it, only .kotlin_module files:
     * META-INF/MANIFEST.MF is dropped, META-INF/lib.kotlin_module is kept.
     */
    static boolean keepClassEntry(String entry) {
        return !entry.startsWith("META-INF/") || entry.endsWith(".kotlin_module");
    }

    /**
     * Returns classes.jar first if present, then every jar in libs in directory order; an AAR with
     * neither yields an empty list.
     */
    static List<Path> jarsOf(Path dir) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
        Path libs = dir.resolve("libs");
        if (Files.isDirectory(libs)) try (DirectoryStream<Path> s = Files.newDirectoryStream(libs, "*.jar")) { s.forEach(jars::add); }
        return jars;
    }

    static boolean hasFiles(Path dir) throws IOException {
        try (var s = Files.walk(dir)) { return s.anyMatch(Files::isRegularFile); }
    }

    interface Filter { boolean keep(String entry); }

    /**
     * Writes every non-directory entry that passes the filter (null keeps all) to its path under
     * to, creating parent folders and replacing existing files.
     */
    static void unzip(InputStream in, Path to, Filter filter) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory() || (filter != null && !filter.keep(e.getName()))) continue;
                Path out = to.resolve(e.getName()).normalize();
                // An entry whose normalized path leaves the target folder, such as ../x, is
                // skipped instead of written.
                if (!out.startsWith(to)) continue;
                Files.createDirectories(out.getParent());
                Files.copy(zip, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void run(String... cmd) throws IOException, InterruptedException {
        // The tool's output goes straight to this console; a non-zero exit stops the build step
        // with the full command in the message.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }
}
