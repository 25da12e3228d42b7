// Stand-in for Blaze3D's RenderPipeline: only its name, as the stand-in GUI records draws instead of rendering them.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
