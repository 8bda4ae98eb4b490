// atmosphere shader library (placeholder)
