/*
 * Overrides a player list entry's skin textures: once the target's texture getter returns, its
 * value and the entry's game profile go to ZenviTixCustomSkins.resolveTextures, whose result
 * replaces the return value.
 */
package ir.zenvitix.title.mixin;

import com.mojang.authlib.GameProfile;

import ir.zenvitix.title.ZenviTixCustomSkins;

import net.minecraft.class_640;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_640.class)
public abstract class PlayerListEntryMixin {
    /**
     * Shadowed so the hook can read the entry's game profile from the target class.
     */
    @Shadow
    public abstract GameProfile method_2966();

    @Inject(method = "method_52810()Lnet/minecraft/class_8685;", at = @At("RETURN"), cancellable = true)
    private void zenvitix$overrideSkinTextures(CallbackInfoReturnable<class_8685> cir) {
        class_8685 overridden = ZenviTixCustomSkins.resolveTextures(method_2966(), cir.getReturnValue());
        // A null result keeps the textures the getter already computed.
        if (overridden != null) {
            cir.setReturnValue(overridden);
        }
    }
}
