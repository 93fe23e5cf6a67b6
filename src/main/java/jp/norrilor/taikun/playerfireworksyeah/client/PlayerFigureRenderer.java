package jp.norrilor.taikun.playerfireworksyeah.client;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.SkullBlockEntity;

/**
 * Draws an item as a full player model wearing the skin of the stack's SkullOwner
 * profile.
 *
 * The two player models (wide/classic arms and slim/Alex arms) are baked lazily from
 * the entity model set and dropped on resource reload; the default skin is used when
 * no profile can be read.
 */
public final class PlayerFigureRenderer extends BlockEntityWithoutLevelRenderer {

    public static final PlayerFigureRenderer INSTANCE = new PlayerFigureRenderer();

    /** Uniform model scale. */
    private static final float SCALE = 1.0f;

    /** Session cache (lower-cased profile name -> profile with filled textures). */
    private static final Map<String, GameProfile> RESOLVED = new HashMap<>();
    /** Names whose texture lookup has already been requested. */
    private static final Set<String> PENDING = new HashSet<>();

    /**
     * Both models are null together until the first render and after each reload. The render path
     * checks only wide, so the two must always be set and cleared as a pair.
     */
    private PlayerModel<AbstractClientPlayer> wide;
    private PlayerModel<AbstractClientPlayer> slim;

    private PlayerFigureRenderer() {
        super(Minecraft.m_91087_().m_167982_(),
              Minecraft.m_91087_().m_167973_());
    }

    @Override
    public void m_6213_(ResourceManager manager) {
        // Clearing both models makes the next render rebake them from the current entity model
        // set.
        wide = null;
        slim = null;
    }

    @Override
    public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack poseStack,
                          MultiBufferSource buffers, int packedLight, int packedOverlay) {
        if (wide == null) {
            EntityModelSet models = Minecraft.m_91087_().m_167973_();
            wide = new PlayerModel<>(models.m_171103_(ModelLayers.f_171162_), false);
            slim = new PlayerModel<>(models.m_171103_(ModelLayers.f_171166_), true);
        }

        // A missing or unreadable SkullOwner gives null, which falls through to the fixed default
        // skin.
        Skin skin = resolveSkin(readProfile(stack));
        PlayerModel<AbstractClientPlayer> model = skin.slim() ? slim : wide;

        poseStack.m_85836_();
        // Centre the figure on the item's footprint.
        poseStack.m_252880_(0.5f, 0.0f, 0.5f);
        // With SCALE at 1.0 this step changes nothing. Any other value scales the figure about the
        // point set by the translate above.
        poseStack.m_85841_(SCALE, SCALE, SCALE);
        // Turn the model around to face the viewer.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0f));
        // Entity models are built upside down; flip into world orientation.
        poseStack.m_85841_(-1.0f, -1.0f, 1.0f);
        // Move the model origin so the feet rest on the item's floor.
        poseStack.m_252880_(0.0f, -1.501f, 0.0f);
        VertexConsumer buffer = buffers.m_6299_(RenderType.m_110473_(skin.texture()));
        model.m_7695_(poseStack, buffer, packedLight, packedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);
        poseStack.m_85849_();
    }

    // --- skin resolution -------------------------------------------------------

    private static GameProfile readProfile(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        // Type 10 is a compound tag, so a SkullOwner stored as a plain name string is ignored and
        // the default skin is drawn.
        if (tag != null && tag.m_128425_("SkullOwner", 10)) {
            return NbtUtils.m_129228_(tag.m_128469_("SkullOwner"));
        }
        return null;
    }

    private record Skin(ResourceLocation texture, boolean slim) {}

    /**
     * Fallback order: the profile's own skin texture, then the connected player's tab-list entry,
     * then a default skin picked from the UUID, then the fixed default with wide arms.
     */
    private static Skin resolveSkin(GameProfile profile) {
        Minecraft mc = Minecraft.m_91087_();
        if (profile != null) {
            profile = resolveTextures(profile);
            MinecraftProfileTexture profileSkin =
                    mc.m_91109_().m_118815_(profile)
                            .get(MinecraftProfileTexture.Type.SKIN);
            if (profileSkin != null) {
                ResourceLocation texture =
                        mc.m_91109_().m_118825_(profileSkin, MinecraftProfileTexture.Type.SKIN);
                // Only a "model" metadata value of "slim" selects slim arms; if it is absent or
                // has any other value, wide arms are used.
                return new Skin(texture, "slim".equals(profileSkin.getMetadata("model")));
            }
            // Otherwise use the connected player's tab-list entry, if any.
            Skin online = fromConnectedPlayer(profile);
            if (online != null) {
                return online;
            }
            UUID id = profile.getId();
            if (id != null) {
                // Default skin chosen from the UUID.
                return new Skin(DefaultPlayerSkin.m_118627_(id),
                        "slim".equals(DefaultPlayerSkin.m_118629_(id)));
            }
        }
        return new Skin(DefaultPlayerSkin.m_118626_(), false);
    }

    /**
     * Bare-name profiles carry no textures property; resolve them through vanilla's
     * own SkullBlockEntity fill, cached per session.
     */
    private static GameProfile resolveTextures(GameProfile profile) {
        // Profiles that already carry textures skip the lookup, and so do nameless ones, because
        // the name is the cache key.
        if (profile.getProperties().containsKey("textures")
                || profile.getName() == null || profile.getName().isEmpty()) {
            return profile;
        }
        String key = profile.getName().toLowerCase(Locale.ROOT);
        GameProfile cached = RESOLVED.get(key);
        if (cached != null) {
            return cached;
        }
        // Set.add returns false for a name already requested, so at most one fill request is
        // issued per name.
        if (PENDING.add(key)) {
            // The result arrives through the callback, possibly after this render. Until then the
            // bare profile is used, and a later frame picks up the cached entry.
            SkullBlockEntity.m_155738_(profile, result -> RESOLVED.put(key, result));
        }
        // Fall through with the bare profile until the fill lands; re-render re-resolves.
        return profile;
    }

    /** The skin/slim a connected player's tab-list entry resolved, if online. */
    private static Skin fromConnectedPlayer(GameProfile profile) {
        ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
        if (connection == null) {
            return null;
        }
        // Lookup is by UUID first, then by name when there is no id or no entry matched it.
        PlayerInfo info = profile.getId() != null ? connection.m_104949_(profile.getId()) : null;
        if (info == null && profile.getName() != null) {
            info = connection.m_104938_(profile.getName());
        }
        if (info == null) {
            return null;
        }
        return new Skin(info.m_105337_(), "slim".equals(info.m_105336_()));
    }
}
