// atmosphere fragment shader (placeholder)
