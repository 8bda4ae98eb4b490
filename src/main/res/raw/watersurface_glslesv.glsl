// water surface vertex shader (placeholder)
