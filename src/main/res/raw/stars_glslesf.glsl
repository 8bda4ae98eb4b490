// stars fragment shader (placeholder)
