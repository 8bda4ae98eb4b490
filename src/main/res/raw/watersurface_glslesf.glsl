// water surface fragment shader (placeholder)
