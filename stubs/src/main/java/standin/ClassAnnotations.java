// Stand-in host (stubs/): reads a class file's annotations without loading the class, as Forge's scan does.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

final class ClassAnnotations {
    private ClassAnnotations() {}

    /** @return the descriptors of the class's own annotations, joined. */
    static String read(Path file) throws IOException {
        StringBuilder found = new StringBuilder();
        try (InputStream in = Files.newInputStream(file)) {
            new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                    found.append(descriptor);
                    return null;
                }
            }, ClassReader.SKIP_CODE);
        }
        return found.toString();
    }
}
