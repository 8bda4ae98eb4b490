// atmosphere vertex shader (placeholder)
