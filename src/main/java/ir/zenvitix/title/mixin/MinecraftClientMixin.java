package ir.zenvitix.title.mixin;

import ir.zenvitix.title.ZenviTixTitleScreen;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_310.class)
public class MinecraftClientMixin {
    @Inject(method = "method_1507(Lnet/minecraft/class_437;)V", at = @At("HEAD"), cancellable = true)
    private void zenvitix$replaceTitleScreens(class_437 screen, CallbackInfo ci) {
        // A null screen passes through unchanged.
        if (screen == null) {
            return;
        }
        // Our own title screen is let through so the replacement below does not loop
        if (screen instanceof ZenviTixTitleScreen) {
            return;
        }
        // Any class_442 is swapped: cancelling keeps the original call from installing it, and the
        // nested method_1507 call re-enters this hook with a ZenviTixTitleScreen.
        if (screen instanceof class_442) {
            ci.cancel();
            class_310 client = (class_310)(Object)this;
            client.method_1507(new ZenviTixTitleScreen());
        }
    }
}
