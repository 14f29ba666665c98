// Stand-in for the device runtime's dalvik.system.DexFile, which Sugar asks for the app's classes
// to find its record classes. On the JVM DexFile's natives do nothing and entries() throws, so
// this shadow lists the app package's classes from the class path instead.
package com.dravanix.caastme.stubs;

import dalvik.system.DexFile;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Stream;

@Implements(DexFile.class)
public class ShadowDexFile {
    @Implementation
    protected Enumeration<String> entries() throws IOException, URISyntaxException {
        // Unlike dalvik's DexFile, whose entries() lists every class in the opened dex file, this
        // ignores which file was opened and lists only the classes under the app's package
        // folders.
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        // A set: the sandbox's class loader reports the same folder twice.
        Set<String> classNames = new TreeSet<>();
        Enumeration<URL> folders = getClass().getClassLoader().getResources(packageName.replace('.', '/'));
        while (folders.hasMoreElements()) {
            Path folder = Paths.get(folders.nextElement().toURI());
            try (Stream<Path> files = Files.walk(folder)) {
                files.map(file -> folder.relativize(file).toString())
                     .filter(name -> name.endsWith(".class"))
                     .forEach(name -> classNames.add(packageName + "."
                             + name.substring(0, name.length() - ".class".length()).replace('/', '.')));
            }
        }
        return Collections.enumeration(classNames);
    }
}
