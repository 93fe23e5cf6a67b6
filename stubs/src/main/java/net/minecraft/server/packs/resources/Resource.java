// Stand-in (stubs/), not the game.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import standin.Data;

public class Resource {
    private final String path;

    public Resource(String path) { this.path = path; }

    public InputStream m_215507_() throws IOException {
        InputStream in = Data.open(path);
        if (in == null) throw new IOException("Gone: " + path);
        return in;
    }
}
